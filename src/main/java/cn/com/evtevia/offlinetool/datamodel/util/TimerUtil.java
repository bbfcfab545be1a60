package cn.com.evtevia.offlinetool.datamodel.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Title:定时器
 * </P>
 * <p>
 * Description: 定时器
 * </p>
 *
 */
public class TimerUtil {
    private static Timer timer = null;

    /**
     * 开始计时
     * @param delay 首次执行前的延迟（毫秒）
     * @param period 每次执行的间隔（毫秒）
     * @param txt 滚动的信息
     */
    public static void start(long delay, long period, final String txt) {
        // The timer runs on a daemon thread, so it never keeps the JVM alive; each call cancels
        // and replaces the previously stored timer.
        stop();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick reads the bar's current value, so progress continues from whatever
                // setValue last set.
                running(WaitingDlg.getValue(), txt);
            }
        }, delay, period);
    }

    /**
     * 停止计时
     */
    public static void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 滚动条滚动
     * @param i 当前进度值
     * @param txt 滚动的信息
     */
    public static void running(int i, String txt) {
        // The bar climbs one step per tick up to 100, then shows a fixed waiting message and hides
        // the percentage text.
        if (i < 100) {
            ++i;
            WaitingDlg.setValue(i, txt);
        } else {
            WaitingDlg.setValue(i, "正在处理,请稍等...");
            WaitingDlg.isStringPainted(false);
        }
    }
}
