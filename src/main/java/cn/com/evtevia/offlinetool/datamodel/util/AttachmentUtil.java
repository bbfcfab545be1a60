/*
 * Groups static file helpers: Java object serialization to and from files, recursive deletion,
 * copying, byte-array conversion, and opening stored attachments with the Windows default program.
 * Failures are only logged at debug level and turned into false or null returns, except in
 * openAttFile, which shows an error dialog. Both openAttFile variants write the attachment bytes
 * under data/{project}/{object}/{package}/temp/, pass the name through pathInside, and start
 * rundll32 on the written file.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理附件的相关类
 *
 */
public class AttachmentUtil {
    private static final Log logger = LogFactory.getLog(AttachmentUtil.class);
    
    /**
     * 根据类型将其序列化到指定的文件中，<br>
     * 如果指定的目录不存在，它也会尝试建立目录
     * @param <T> 对象类型
     * @param obj 要序列化的对象
     * @param filePath 文件路径
     */
    public static <T> boolean serialize(T obj, String filePath) {
        ObjectOutputStream out = null;
        boolean isSucc = false;
        try {
            // 如果指定的目录不存在，尝试着做这样一件事
            File fp = new File(filePath).getParentFile();
            if (fp != null) {
                fp.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(filePath));
            out.writeObject(obj);
            // True only once writeObject has finished; a later failure to close is logged but does
            // not change the result.
            isSucc = true;
            logger.debug("序列化对象完成");
        } catch (IOException ex) {
            isSucc = false;
            logger.debug("序列化对象失败");
        } finally {
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException ex) {
                    logger.debug("序列化对象失败");
                } finally {
                    out = null;
                }
            }
        }
        return isSucc;
    }

    /**
     * 反序列化指定文件中的对象，失败时返回null
     * @param file 要读取的文件
     */
    public static Object deSerialize(File file) {
        ObjectInputStream in = null;
        Object obj = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            logger.debug("传入指定文件反序列化");
            obj = in.readObject();
        } catch (ClassNotFoundException ex) {
            obj = null;
            logger.debug("文件没有找到,反序列化失败");
        } catch (IOException ex) {
            obj = null;
            logger.debug("文件读取异常,反序列化失败");
        } finally {
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException ex) {
                    in = null;
                }
            }
        }
        return obj;
    }

    /**
     * 递归删除指定根目录下的所有文件
     * @param parentPath 要删除的文件或目录
     */
    public static void deleteFiles(File parentPath) {
        // Depth first, so a directory's contents are removed before the directory itself.
        if (parentPath.isDirectory()) {
            File[] files = parentPath.listFiles();
            for (File file : files) {
                deleteFiles(file);
            }
        }
        parentPath.delete();
        logger.debug("指定文件及子文件删除成功");
    }

    /**
     * 将指定文件复制到另一个文件位置
     * @param srcFilePath 源文件路径
     * @param dstFilePath 目标文件路径
     */
    public static boolean copyFile(String srcFilePath, String dstFilePath) {
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        boolean isComplete = false;
        try {
            // 尝试建立父目录
            new File(dstFilePath).getParentFile().mkdirs();
            srcChannel = new FileInputStream(srcFilePath).getChannel();
            dstChannel = new FileOutputStream(dstFilePath).getChannel();
            // Copies the whole source in one transferFrom call, starting at offset 0 of the
            // destination, which is truncated when opened.
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
            isComplete = true;
            logger.debug("将指定文件复制到另一个文件位置操作成功");
        } catch (IOException ex) {
            isComplete = false;
            logger.debug("文件读取异常，复制操作失败");
        } finally {
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                    srcChannel = null;
                } catch (IOException ex) {
                    logger.debug("文件流关闭异常，复制操作失败");
                } finally {
                    srcChannel = null;
                }
            }
            if (dstChannel != null) {
                try {
                    dstChannel.close();
                    dstChannel = null;
                } catch (IOException ex) {
                    logger.debug("文件流关闭异常，复制操作失败");
                } finally {
                    dstChannel = null;
                }
            }
        }
        return isComplete;
    }

    /**
     * 将指定文件以byte数组的形式返回
     * @param file 要读取的文件
     */
    public static byte[] getBytesFromFile(File file) {
        BufferedInputStream bis = null;
        byte[] b = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            // Sizes the array by available() and fills it with a single read call.
            b = new byte[bis.available()];
            bis.read(b);
            logger.debug("文件转换成byte数组操作成功");
        } catch (IOException ex) {
            b = null;
            logger.debug("文件读取异常，文件转换操作失败");
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                    bis = null;
                } catch (IOException ex) {
                    logger.debug("文件流关闭异常，文件转换操作失败");
                } finally {
                    bis = null;
                }
            }
        }
        return b;
    }

    /**
     * 将byte数组转换成指定文件
     * @param b 文件内容
     * @param path 文件路径
     */
    public static File getFileFromBytes(byte[] b, String path) {
        BufferedOutputStream bos = null;
        File file = null;
        try {
            file = new File(path);
            // Creates the file or overwrites an existing one. On success the File is returned, and
            // on an IOException null is returned.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(b);
            logger.debug("将byte数组转成文件操作成功");
        } catch (IOException ex) {
            file = null;
            logger.debug("文件读取异常，数组转换文件操作失败");
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                    bos = null;
                } catch (IOException ex) {
                    logger.debug("文件流关闭异常，数组转换文件操作失败");
                } finally {
                    bos = null;
                }
            }
        }
        return file;
    }

    /**
     * 将数组转换起来，并使用CMD命令行的方式将文件打开
     * @param key 附件键值
     * @param pack 产生该附件的一个包对象
     * @param fileName 文件名
     * @param attFiles 作为资源的原始数组
     */
    public static void openAttFile(String key, SGCCPackage pack,
            String fileName, Map<String, byte[]> attFiles) {
        try {
            String packPath = "data/{0}/{1}/{2}/";
            String tempPath = "temp/";
            // 转换一下目录
            String dir = MessageFormat.format(packPath + tempPath, pack
                    .getProjectID(), pack.getObjectID(),
                    pack.getPackageID());
            // 临时目录不存在时先建立
            new File(dir).mkdirs();
            byte[] file = attFiles.get(key);
            String[] cmd = {"rundll32", "url.dll", "FileProtocolHandler",
                "file://" + getFileFromBytes(file, pathInside(dir, fileName))
                        .getAbsolutePath()};
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ex) {
            DialogUtil.showErrMsgDlg(ex);
            logger.debug("调用CMD默认应用程序打开指定文件操作失败");
        }
    }
    
    /**
     * 打开一个附件
     * @param key 附件键值
     * @param pack 产生该附件的一个包对象
     * @param attFiles 附件集合
     */
    public static void openAttFile(String key, SGCCPackage pack, Map<String, AttFile> attFiles) {
        try {
            String packPath = "data/{0}/{1}/{2}/";
            String tempPath = "temp/";
            // 转换一下目录
            String dir = MessageFormat.format(packPath + tempPath, pack
                    .getProjectID(), pack.getObjectID(),
                    pack.getPackageID());
            // 临时目录不存在时先建立
            new File(dir).mkdirs();
            AttFile attFile = attFiles.get(key);
            byte[] bytes = attFile.getFile();
            String fileName = attFile.getFileName();
            String[] cmd = {"rundll32", "url.dll", "FileProtocolHandler",
                "file://" + getFileFromBytes(bytes, pathInside(dir, key + fileName))
                .getAbsolutePath()};
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ex) {
            DialogUtil.showErrMsgDlg(ex);
            logger.debug("调用CMD默认应用程序打开指定文件操作失败");
        }
    }

    /**
     * 拼接目录与文件名，并确认结果位于该目录之内
     * @param dir 目录
     * @param name 文件名
     */
    private static String pathInside(String dir, String name) throws IOException {
        // Compares canonical paths. For example, with dir "data/P/O/K/temp/" the name
        // "../../x.docx" resolves to data/P/O/x.docx, which lacks the temp prefix and is rejected.
        String base = new File(dir).getCanonicalPath();
        String target = new File(dir.concat(name)).getCanonicalPath();
        // Appending the separator stops a sibling directory whose name merely begins with the base
        // name from passing.
        if (!target.startsWith(base + File.separator)) {
            throw new IOException("文件名无效: " + name);
        }
        // Returns the plain joined path rather than the canonical one.
        return dir.concat(name);
    }
}
