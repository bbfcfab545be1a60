/*
 * Holds one shared modal progress dialog, created lazily by getInstance and driven through static
 * methods. Callers show it, push progress and label text with setValue, and hide it again.
 * TimerUtil reads getValue on each tick and writes back the next step. Hiding stops the timer and
 * resets the bar. A worker thread can be registered with setT. Pressing Escape stops that thread
 * if it is still alive, stops the timer and hides the dialog.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * <p>
 * Title:自定义对话框
 * </P>
 * <p>
 * Description: 自定义对话框
 * </p>
 *
 */
public class WaitingDlg extends javax.swing.JDialog {

    /**
     * The worker thread registered through setT. It is read only by the Escape action.
     */
    private Thread t = null;
    private static WaitingDlg waitingDlg = null;

    private WaitingDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // Releases the native resources created by pack() in initComponents. A later
        // setVisible(true) recreates them, so the dialog can still be shown.
        this.dispose();
        setIconImage(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/datamodel/util/logo_16.png")).getImage());
        getContentPane().setBackground(new Color(231, 243, 241));

        setTitle("进行中");
        // Replaces the DISPOSE_ON_CLOSE set in initComponents, so the title-bar close button does
        // nothing. Escape or hideWaitingDlg are the ways to hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Percentage text stays on until TimerUtil.running reaches 100 and turns it off.
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setForeground(new Color(20, 135, 120));
        setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        this.setSize(350, 150);
    }

    public static WaitingDlg getInstance() {
        if (waitingDlg == null) {
            // Because the dialog is modal, showWaitingDlg blocks its caller inside
            // setVisible(true) until the dialog is hidden. The work it waits on must therefore run
            // on another thread.
            waitingDlg = new WaitingDlg(null, true);
        }
        return waitingDlg;
    }

    /*按ESC窗口关闭*/
    @Override
    protected JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        Action actionListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (t != null && t.isAlive()) {
                    t.stop();
                }
                TimerUtil.stop();
                WaitingDlg.this.setVisible(false);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component in the dialog has focus.
        InputMap inputMap = rootPane.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", actionListener);
        return rootPane;
    }
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JProgressBar jProgressBar1;

    private void initComponents() {

        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jProgressBar1 = new JProgressBar();

        jLabel2.setText(NbBundle.getMessage(WaitingDlg.class, "WaitingDlg.jLabel2.text")); // NOI18N

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With a null layout, the label and bar are placed only by their setBounds calls.
        getContentPane().setLayout(null);

        jLabel1.setForeground(new java.awt.Color(0, 153, 153));
        jLabel1.setText(NbBundle.getMessage(WaitingDlg.class, "WaitingDlg.jLabel1.text")); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(60, 70, 260, 22);

        jProgressBar1.setBackground(new java.awt.Color(255, 255, 255));
        // This colour is overwritten by the constructor right after initComponents returns.
        jProgressBar1.setForeground(new java.awt.Color(153, 0, 153));
        jProgressBar1.setPreferredSize(new java.awt.Dimension(130, 12));
        getContentPane().add(jProgressBar1);
        jProgressBar1.setBounds(60, 28, 220, 20);

        pack();
    }

    /**
     * @return the t
     */
    public static Thread getT() {
        // Reading t forces the dialog to be created if it does not exist yet.
        return getInstance().t;
    }

    @Override
    public synchronized PropertyChangeListener[] getPropertyChangeListeners(String string) {
        return super.getPropertyChangeListeners(string);
    }

    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
    }

    /**
     * @param t the t to set
     */
    public static void setT(Thread t) {
        getInstance().t = t;
    }

    public static void showWaitingDlg() {
        getInstance().setVisible(true);
    }

    public static void hideWaitingDlg() {
        // Stopping the timer, resetting to 0 and clearing the label makes the next show start fresh.
        TimerUtil.stop();
        // Passing "" rather than null actually clears the label, because null leaves the text
        // unchanged.
        setValue(0, "");
        getInstance().setVisible(false);
    }

    public static void setValue(int value, String text) {
        getInstance().jProgressBar1.setValue(value);
        // A null text updates only the bar and keeps the current label.
        if (text != null) {
            getInstance().jLabel1.setText(text);
        }
    }

    public static int getValue() {
    // TimerUtil.running uses this as the base for the next step: 41 becomes 42, while 100 switches
    // the label to the processing message.
    return getInstance().jProgressBar1.getValue();
    }

    public static void isStringPainted(boolean flag){
    getInstance().jProgressBar1.setStringPainted(flag);
    }
}
