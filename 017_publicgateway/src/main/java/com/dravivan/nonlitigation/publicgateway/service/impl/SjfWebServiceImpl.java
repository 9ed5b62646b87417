/*
 * Issues image captchas and looks up web login tokens, both kept in Redis under a key prefix plus
 * a uuid. getGraphicVerificationCode stores the captcha text under a fresh uuid and returns the
 * image with that uuid. The client must send the uuid back so the text can be found again.
 * getTokenUser reads a token that some other code stored under its own prefix.
 */
package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.business.common.enums.RedisKeyEnums;
import com.dravivan.nonlitigation.business.responsedto.GraphicVerificationCodeVO;
import com.dravivan.nonlitigation.publicgateway.common.utils.ImagesCodeUtiles;
import com.dravivan.nonlitigation.publicgateway.service.SjfWebService;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class SjfWebServiceImpl implements SjfWebService {

    @Resource
    private ImagesCodeUtiles imagesCodeUtiles;

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public APIResult getTokenUser(String uuid) {
        // Looks up the token under the web uuid token prefix plus the caller's uuid. A missing or
        // empty value gives a failed result; otherwise the token string itself is the success
        // payload.
        String token = stringRedisTemplate.opsForValue().get(RedisKeyEnums.WEB_UUID_TOKEN_KEY.getKey() + uuid);
        if (StringUtils.isEmpty(token)) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED,"用户没有登录");
        }
        return APIResult.success(token);
    }

    @Override
    public APIResult getGraphicVerificationCode() {
        try {
            // Removing the hyphens leaves a 32-character hex id, so
            // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
            GraphicVerificationCodeVO dto =new GraphicVerificationCodeVO();
            dto.setBasesCode(imagesCodeUtiles.getBase64(imagesCodeUtiles.getImage()));
            // The stored text comes from getText(), called after getImage() has produced the
            // image, and it expires after 10 minutes. The uuid returned as sign is the only handle
            // to it.
            stringRedisTemplate.opsForValue().set(RedisKeyEnums.WEB_CAPTCHACODE.getKey() + uuid, imagesCodeUtiles.getText(), 10L, TimeUnit.MINUTES);
            dto.setSign(uuid);
            return APIResult.success(dto);
        }catch (Exception e){
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED,"生成图片验证码异常");
        }
    }
}
