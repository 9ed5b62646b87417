/*
 * Serves case file operations. It issues a COS upload credential so clients can upload directly,
 * returns a stored file by id, and accepts rich-text uploads that the gateway itself sends to COS.
 * File metadata comes from FileService and storage calls go through CosService. A download hands
 * the stored path, a built file name and the configured preferer value to FileDownloadUtils, which
 * writes the response.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.domain.request.FileRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.FileResponseDTO;
import com.dravivan.nonlitigation.businessgateway.service.CosService;
import com.dravivan.nonlitigation.businessgateway.service.FileService;
import com.qizhong.panda.utils.FileDownloadUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "文件信息相关", tags = "文件信息相关")
@RestController
@RequestMapping("/businessGateway/file")
@RsaSecurity
public class FileController {

    private static final Logger log = LoggerFactory.getLogger(FileController.class);

    /**
     * Injected from the preferer property and used only as the last argument of each download
     * call.
     */
    @Value("${preferer}")
    private String preferer;

    @Autowired
    private CosService cosService;

    @Autowired
    private FileService fileService;

    @ApiOperation(value = "获取客户端上传签名", notes = "客户端上传cos，获取签名")
    @GetMapping("/upload/cos")
    public APIResult getCredential() {
        // The credential from CosService is wrapped in a success result without being inspected.
        return APIResult.success(cosService.getCredential());
    }

    @ApiOperation(value = "下载材料文件", notes = "下载材料文件")
    @ApiImplicitParam(name = "fileId", value = "材料id", required = true, paramType = "path", dataType = "Long")
    @GetMapping(value = "downloadFile/{fileId}")
    public void downloadFile(@PathVariable Long fileId, HttpServletRequest request, HttpServletResponse response) {
        FileInfo fileInfo = fileService.getFileById(fileId);
        // The download name is fileName plus a dot plus fileSuffix; for example, report and pdf
        // give report.pdf.
        String name = fileInfo.getFileName() + "." + fileInfo.getFileSuffix();
        FileDownloadUtils.downloadFileByURL(request, response, fileInfo.getFilePath(), name, preferer);
    }

    @PostMapping("upload")
    @ApiOperation(value = "富文本上传文件", notes = "富文本上传文件")
    public APIResult upload(MultipartFile file, String caseId) throws Exception {

        Map<String, String> map = new HashMap<String, String>();
        if (file != null) {
            //文件原名
            String filename = file.getOriginalFilename();
            //文件
            byte[] bytes = file.getBytes();
            //文件对象
            FileRequestDTO fileInfoRequestDTO = new FileRequestDTO(filename, bytes, caseId);
            //上传
            FileResponseDTO fileInfoResponseDTO = cosService.putObjectMoreThread(fileInfoRequestDTO);
            if (fileInfoResponseDTO != null) {
                // A successful upload returns its single response wrapped in a one-element list.
                return APIResult.success(Arrays.asList(fileInfoResponseDTO));
            }
        }
        // A null file and a null upload result both reach this same failure response.
        return APIResult.failed(ErrorCode.UNEXCEPTED, "上传失败");
    }
}
