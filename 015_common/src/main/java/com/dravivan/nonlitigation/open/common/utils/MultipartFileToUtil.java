package com.dravivan.nonlitigation.open.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.UUID;

import org.springframework.web.multipart.MultipartFile;

/**
 * Writes an uploaded MultipartFile to a local file.
 */
public final class MultipartFileToUtil {

    private MultipartFileToUtil() {
    }

    /**
     * Copies file into the directory tempPath (created if missing; blank means java.io.tmpdir).
     * The new file is named random-uuid + "_" + the last segment of the original file name, so
     * names never clash and a client-sent path cannot leave the directory. The caller owns the
     * returned file and deletes it when done.
     *
     * @return the written file, or null when file is null
     * @throws UncheckedIOException if the directory cannot be created or the copy fails
     */
    public static File multipartFileToFile(MultipartFile file, String tempPath) {
        if (file == null) {
            return null;
        }
        File dir = new File(tempPath == null || tempPath.trim().isEmpty()
                ? System.getProperty("java.io.tmpdir") : tempPath.trim()).getAbsoluteFile();
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new UncheckedIOException(new IOException("cannot create directory " + dir));
        }
        File target = new File(dir, UUID.randomUUID().toString().replace("-", "") + "_"
                + baseName(file.getOriginalFilename()));
        try (InputStream in = file.getInputStream()) {
            Files.copy(in, target.toPath());
        } catch (IOException e) {
            target.delete();
            throw new UncheckedIOException("cannot write " + target, e);
        }
        return target;
    }

    /** Last segment of a client file name, with '/' and '\' both taken as separators. */
    private static String baseName(String originalFilename) {
        if (originalFilename == null) {
            return "file";
        }
        String name = originalFilename.substring(
                Math.max(originalFilename.lastIndexOf('/'), originalFilename.lastIndexOf('\\')) + 1).trim();
        return name.isEmpty() || ".".equals(name) || "..".equals(name) ? "file" : name;
    }
}
