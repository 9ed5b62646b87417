/*
 * Declares one upload operation that takes a multipart file and returns a String.
 */
package com.dravivan.nonlitigation.open.api;

import org.springframework.web.multipart.MultipartFile;

public interface CosUpload {

    String upload(MultipartFile file);
}
