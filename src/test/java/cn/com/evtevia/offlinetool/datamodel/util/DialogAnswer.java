/*
 * Answers a modal JOptionPane from a background thread, for tests. It polls the showing windows
 * for a pane, records the pane's message, and sets the given value on the event thread. Setting
 * the value closes the dialog and returns that value to the caller that opened it. It must be
 * started before the blocking call.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 测试用：在另一线程中等待弹出的 JOptionPane，记下其消息并以给定的值作答，使模态对话框关闭
 */
public class DialogAnswer extends Thread {
	private final Object value;
	private Object message;

	private DialogAnswer(Object value) {
		this.value = value;
		// Daemon, so a thread still waiting does not keep the JVM alive.
		setDaemon(true);
	}

	public static DialogAnswer answer(Object value) {
		DialogAnswer answer = new DialogAnswer(value);
		answer.start();
		return answer;
	}

	@Override
	public void run() {
		final JOptionPane pane = waitFor(JOptionPane.class);
		message = pane.getMessage();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pane.setValue(value);
			}
		});
	}

	/**
	 * 已作答的对话框的消息；10 秒内没有对话框时为 null
	 */
	public Object message() throws InterruptedException {
		// Once run has finished, join also makes its write of message visible to the calling
		// thread.
		join(10000);
		return message;
	}

	/**
	 * 等待（至多 10 秒）某个显示中的窗口里出现该类型的组件
	 */
	public static <T extends Component> T waitFor(Class<T> type) {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				T c = w.isShowing() ? find(w, type) : null;
				if (c != null) {
					return c;
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				return null;
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
