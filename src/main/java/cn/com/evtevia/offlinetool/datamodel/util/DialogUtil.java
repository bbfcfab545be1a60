/*
 * Shows every Swing dialog of the tool: fixed-text error alerts, yes/no confirmations, and a file
 * chooser that remembers the last chosen path in Config and saves it after each choice. The nested
 * filters are lazily created singletons for that chooser. They always accept directories so the
 * user can browse, and they accept files by extension, by size against limits in Constants, and by
 * rejecting names that begin with "~$".
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * 对Dialog的调用，全部放在这里
 *
 */
public class DialogUtil {
    /**
     * Ignores the exception and shows the same generic message every time.
     */
    public static void showErrMsgDlg(Exception ex) {
        DialogUtil.showAlertDlg("产生错误，请确认操作正确!如不能解决请联系管理员");
    }
    
    public static void showErrMsgDlgWithErrCode(Exception ex, String errCode) {
        // A null or empty code falls back to the generic message.
        if (errCode == null || errCode.length() == 0) {
            showErrMsgDlg(ex);
        } else {
            showAlertDlg("操作异常终止，请联系技术支持人员，异常代码:".concat(errCode));
        }
    }

    public static void showAlertDlg(String message) {
        StringBuilder sb = new StringBuilder();
        // Text starting with <html> is rendered by Swing as HTML, so markup such as <br> in the
        // message takes effect.
        sb.append("<html>");
        sb.append(message);
        sb.append("</html>");
        JOptionPane.showMessageDialog(null, sb.toString());
    }

    public static int showConfirmDlg(String message) {
        // Returns JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION.
        return JOptionPane.showConfirmDialog(null, message, "确认提示",
                JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * 返回文件选择对话框
     * @param title 对话框标题
     * @param filter 过滤器对象
     * @param dialogType true为打开对话框，false为保存对话框
     */
    public static File showFileChooser(String title, FileFilter filter, boolean dialogType) {
        Config cfg = Config.getDefault();
        JFileChooser jfc;
        if (cfg.sgccDefaultPath.isEmpty()) {
            jfc = new JFileChooser();
        } else {
            jfc = new JFileChooser(cfg.sgccDefaultPath);
        } 
        jfc.setDialogTitle(title);
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setFileFilter(filter);
        
        // true opens a load dialog and false a save dialog.
        int result = dialogType ? jfc.showOpenDialog(null) : jfc.showSaveDialog(null);
        
        // Only CANCEL_OPTION maps to null; any other result is treated as a selection.
        if (result == JFileChooser.CANCEL_OPTION) {
            return null;
        } else {
            // The selected file's full path becomes the starting point for the next chooser and is
            // saved at once.
            cfg.sgccDefaultPath = jfc.getSelectedFile().getAbsolutePath();
            Config.serialize();
            return jfc.getSelectedFile();
        }
    }
    
    public static class SGCCFilter extends FileFilter {
        private static SGCCFilter filter = null;

        private SGCCFilter() {
        }

        public static SGCCFilter getInstance() {
            if (filter == null) {
                filter = new SGCCFilter();
            }
            return filter;
        }

        @Override
        public boolean accept(File f) {
            // The extension test is case sensitive, so "a.SGCC" is rejected.
            return f.isDirectory() ? true : f.getAbsolutePath().endsWith(
                    ".sgcc"); 
        }

        @Override
        public String getDescription() {
            return "SGCC 文件 (*.sgcc)";
        }
    }
    
    /**
     * 过滤器的实现
     * 
     */
    public static class AttFilter extends FileFilter {
        private static AttFilter filter = null;

        private AttFilter() {
        }

        public static AttFilter getInstance() {
            if (filter == null) {
                filter = new AttFilter();
            }
            return filter;
        }

        @Override
        public boolean accept(File f) {
            String att = ".docx";
            String fn = f.getAbsoluteFile().getName();
            // Requires a .docx ending, a size within Constants.FILE_MAX_LENGTH and a name not
            // starting with "~$"; for example, "~$report.docx" is rejected.
            return f.isDirectory() ? true : f.getAbsolutePath().endsWith(att) && 
                    f.length() <= Constants.FILE_MAX_LENGTH && !fn.startsWith("~$"); 
        }
    
        @Override
        public String getDescription() {
            return "Word 07 (*.docx)";
        }
        
    }
    
    /**
     * 过滤器的实现
     * 
     */
    public static class P2pFilter extends AttFilter {
        private static P2pFilter filter = null;

        private P2pFilter() {
            super();
        }

        public static P2pFilter getInstance() {
            if (filter == null) {
                filter = new P2pFilter();
            }
            return filter;
        }

        @Override
        public boolean accept(File f) {
            String att = ".docx";
            String fn = f.getAbsoluteFile().getName();
            // Same test as AttFilter but against Constants.FILE_MAX_LENGTH_C6; the description is
            // inherited.
            return f.isDirectory() ? true : f.getAbsolutePath().endsWith(att) && 
                    f.length() <= Constants.FILE_MAX_LENGTH_C6 && !fn.startsWith("~$"); 
        }
        
    }
    
    /**
     * 过滤器，以适应导入pricefrom的功能
     *
     */
    public static class PriceformFilter extends FileFilter {
        private static PriceformFilter filter = null;

        private PriceformFilter() {
        }

        public static PriceformFilter getInstance() {
            if (filter == null) {
                filter = new PriceformFilter();
            }
            return filter;
        }

        @Override
        public boolean accept(File f) {
            String att_01 = ".docx";
            String att_02 = ".xlsx";
            String filePath = f.getAbsolutePath();
            String fn = f.getAbsoluteFile().getName();
            // Accepts either .docx or .xlsx, with the same size limit and "~$" rule as AttFilter.
            return f.isDirectory() ? true : (filePath.endsWith(att_01) || filePath.endsWith(att_02)) && 
                    f.length() <= Constants.FILE_MAX_LENGTH && !fn.startsWith("~$");  
        }
    
        @Override
        public String getDescription() {
            return "Word 07 (*.docx) | Excel 07 (*.xlsx)";
        }
        
    }
}
