package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.nonlitigation.publicgateway.service.FileService;

import org.springframework.stereotype.Service;

/**
 * 文件查询：businessgateway's implementation, serving this gateway's FileService as it is.
 */
@Service
public class FileServiceImpl extends com.dravivan.nonlitigation.businessgateway.service.impl.FileServiceImpl implements FileService {
}
