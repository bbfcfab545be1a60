/*
 * Drives the singleton WaitingDlg through TimerUtil and DialogAnswer. It covers setting the value
 * directly, timer ticks that move the bar and set the label, reset on hide, and the ESC binding
 * that ends a thread registered with setT and closes the dialog. showWaitingDlg runs on its own
 * thread, which the test joins after the dialog is hidden. All steps share one static dialog, so
 * they rely on running in this order.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WaitingDlgTest {

	// The bar advances a step a tick with the caller's text, ESC stops the registered thread, hide resets
	@Test
	public void progressAdvancesAndEscStopsWorker() throws Exception {
		WaitingDlg.setValue(10, "x");
		assertEquals(10, WaitingDlg.getValue());
		// A tick at 99 moves the bar one step, to 100.
		TimerUtil.running(99, "最后一步");
		assertEquals(100, WaitingDlg.getValue());
		// After a tick at 100 the label is still expected to show the default text rather than the
		// caller's.
		TimerUtil.running(100, "最后一步");
		assertEquals("正在处理,请稍等...", DialogAnswer.find(WaitingDlg.getInstance().getContentPane(), JLabel.class).getText());
		// The test resets to 0 before showing, so the later check for at least 2 counts only new
		// ticks.
		WaitingDlg.setValue(0, null);
		WaitingDlg.isStringPainted(true);
		WaitingDlg.getInstance().setForeground(Color.RED);
		assertEquals(Color.RED, WaitingDlg.getInstance().getForeground());

		Thread shower = show();
		// A short timer lets the bar pass 2 within the polling window below.
		TimerUtil.start(0, 50, "第一步");
		// This label is reused at the second showing, so the singleton is expected to keep the
		// same JLabel.
		JLabel label = DialogAnswer.waitFor(JLabel.class);
		// The loop polls at most 100 times 50 ms, which is 5 s.
		for (int i = 0; i < 100 && WaitingDlg.getValue() < 2; i++) {
			Thread.sleep(50);
		}
		assertTrue(WaitingDlg.getValue() >= 2);
		assertEquals("第一步", label.getText());
		WaitingDlg.hideWaitingDlg();
		shower.join(5000);
		// 隐藏后计时器不再推进
		Thread.sleep(200);
		// The value is read after a 200 ms wait, so any tick still running after hide would show
		// up here.
		assertEquals(0, WaitingDlg.getValue());

		// 第二次操作：上一次的计时器停止，进度只随新的计时器走
		Thread worker = new Thread() {
			public void run() {
				try {
					// The 60 s sleep keeps the worker alive far past the joins, so its death can
					// only come from the ESC action; the empty catch lets an interrupt end it.
					Thread.sleep(60000);
				} catch (InterruptedException ex) {
				}
			}
		};
		worker.start();
		WaitingDlg.setT(worker);
		shower = show();
		// With a 60000 timer no tick comes during the 250 ms check, so a changed value would mean
		// the earlier 50 ms timer was still running.
		TimerUtil.start(0, 60000, "生成中");
		DialogAnswer.waitFor(JLabel.class);
		for (int i = 0; i < 100 && !"生成中".equals(label.getText()); i++) {
			Thread.sleep(50);
		}
		int value = WaitingDlg.getValue();
		Thread.sleep(250);
		assertEquals(value, WaitingDlg.getValue());
		assertEquals("生成中", label.getText());

		final JRootPane rootPane = WaitingDlg.getInstance().getRootPane();
		// The action runs on the event dispatch thread. It is looked up through the
		// WHEN_IN_FOCUSED_WINDOW binding and invoked directly, so no keyboard focus is needed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Object key = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"));
				rootPane.getActionMap().get(key).actionPerformed(new ActionEvent(rootPane, 0, "ESCAPE"));
			}
		});
		// The joins wait at most 5 s; the asserts after them tell a timeout from a real stop.
		worker.join(5000);
		shower.join(5000);
		assertFalse(worker.isAlive());
		assertFalse(WaitingDlg.getInstance().isVisible());

		// Hiding an already closed dialog is allowed and still resets the value to 0.
		WaitingDlg.hideWaitingDlg();
		assertEquals(0, WaitingDlg.getValue());
	}

	/**
	 * Starts showWaitingDlg on a new thread and returns that thread so the caller can join it.
	 */
	private static Thread show() {
		Thread shower = new Thread() {
			public void run() {
				WaitingDlg.showWaitingDlg();
			}
		};
		shower.start();
		return shower;
	}
}
