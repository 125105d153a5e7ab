package com.solvovia.itoumi.module.registerdw.util;

import java.io.File;

public class DirectoryUtil {
	/**
     * 当 path 所指向的路径不存在时，创建它。
     * 
     * @param path
     *            需要确认存在的路径名
     */
    public static synchronized void ensureDir(String path) {
        File dir = new File(path);
        // 如果指定的文件不存在
        if (dir != null && !dir.exists()) {
            // 作为文件夹创建
            dir.mkdirs();
        }
    }
}
