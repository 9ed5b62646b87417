/*
 * Builds a response attachment bundle by copying business attachment records into FileInfo entries
 * under one document category and signature.
 */
package com.dravivan.nonlitigation.open.response;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AnnexInfo {

  private String categoryMiddle; //文书

  private String sign;//签名

  private List<FileInfo> files;

  public static AnnexInfo convertToAnnex(List<com.dravivan.nonlitigation.business.otherdto.AnnexInfo> files, String categoryMiddle ,String sign){
    AnnexInfo annexInfo = new AnnexInfo();
    annexInfo.setCategoryMiddle(categoryMiddle);
    annexInfo.setSign(sign);
    List<FileInfo> fileInfos = new ArrayList<FileInfo>();
    // A null source list still yields an empty, non-null files list.
    if (files != null){
      for (com.dravivan.nonlitigation.business.otherdto.AnnexInfo file : files) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileId(file.getOdrFileId());
        fileInfo.setFileName(file.getFileName());
        // The record id is turned into text by string concatenation, so an id of 42 becomes "42".
        fileInfo.setCitePartyId(file.getId()+"");
        fileInfo.setCitePartyUrl(file.getFileUrl());
        fileInfos.add(fileInfo);
      }
    }
    annexInfo.setFiles(fileInfos);
    return annexInfo;
  }
}
