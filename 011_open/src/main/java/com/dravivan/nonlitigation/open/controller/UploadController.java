/*
 * Accepts file uploads under /open/cos. One path stores the multipart file through CosUpload and
 * answers with the URL it returns. Another path passes the file to CaseSyncToOdrServiceApi and
 * converts its DubboResult with DubboResult2APIResult. A third endpoint calls the case-status
 * update with fixed arguments and converts the result the same way. The two injected services are
 * the only shared state.
 */
package com.dravivan.nonlitigation.open.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.open.api.CosUpload;
import com.qizhong.panda.utils.DubboResult2APIResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 上传附件相关接口
 * 
 **/
@RestController
@RequestMapping(value = { "/open/cos" })
@Api(value = "上传附件相关接口", tags = "上传附件相关接口")
public class UploadController {

    @Resource private CosUpload cosUpload;

    @Resource
    private CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

    @ApiOperation(value = "上传附件", notes = "上传附件")
    @PostMapping(value = "/upload")
    public APIResult upload(@RequestParam("file") MultipartFile file) {
        // The storage URL returned by the uploader becomes the success payload.
        String url = cosUpload.upload(file);
        // An empty URL is treated as a failed upload.
        if (url.isEmpty()) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED);
        }
        return APIResult.success(url);
    }
    
    @PostMapping("upload/odr")
    @ApiOperation(value = "上传文件到odr", notes = "上传文件到odr")
    public APIResult uploadToOdr( MultipartFile file) throws Exception {
        // Exceptions thrown by the service call propagate out of the method and are answered by
        // DefaultExceptionHandler.
        return DubboResult2APIResult.dubbo2APIResult(caseSyncToOdrServiceApi.uploadToOder(file));
    }

    @ApiOperation(value = "test", notes = "test")
    @PostMapping(value = "/test")
    public APIResult test() {
        // Arguments are fixed, so this endpoint takes no input from the request.
        return DubboResult2APIResult.dubbo2APIResult(caseSyncToOdrServiceApi.updateOdrCaseStatus(null, ""));
    }


}
