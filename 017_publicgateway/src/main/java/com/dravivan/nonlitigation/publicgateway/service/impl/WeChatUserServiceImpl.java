/*
 * Serves the mini-program's user flows by calling the user API, the WeChat endpoints and two
 * location services. Logins and registrations go to the user API. The client's encrypted data is
 * decrypted with its session key, and login codes are exchanged for an openId and session key.
 * Face verification results are checked against hashed identity data. A WeChat access token is
 * shared through Redis: getAccessToken writes it for one hour, faceVerification reads it, and
 * retryFaceVerification replaces it after a rejection. Users' areas are resolved from an IP or
 * from coordinates and sent to the user API.
 */
package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.util.Md5Util;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.UserWechatServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RedisKeyEnums;
import com.dravivan.nonlitigation.business.common.utils.CardUtil;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.UserIpAdressDTO;
import com.dravivan.nonlitigation.business.requestdto.UserLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.WeChatUserLoginPasswordDto;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;
import com.dravivan.nonlitigation.open.common.utils.RestTemplateUtil;
import com.dravivan.nonlitigation.publicgateway.common.utils.WechatUtils;
import com.dravivan.nonlitigation.publicgateway.domain.request.WechatUserDto;
import com.dravivan.nonlitigation.publicgateway.domain.response.IDSessionkeyUserVO;
import com.dravivan.nonlitigation.publicgateway.domain.response.WechatUserInformationVO;
import com.dravivan.nonlitigation.publicgateway.service.WeChatUserService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class WeChatUserServiceImpl implements WeChatUserService {

    private static final Logger log = LoggerFactory.getLogger(WeChatUserServiceImpl.class);

    /**
     * These are JSON field names read from WeChat replies and decrypted payloads. OPENID and
     * SESSION_KEY are lowercased before use, which leaves them unchanged.
     */
    private static final String PHONE = "purePhoneNumber";

    private static final String PASSWORD = "password";

    private static final String NICKNAME = "nickname";

    private static final String OPENID = "openid";

    private static final String GRANT_TYPE = "authorization_code";

    private static final String SESSION_KEY = "session_key";

    private static final String ACCESS_TOKEN = "access_token";

    /**
     * These keys belong to the face verification reply: its error code, and MD5 digests of the
     * verified name and ID number.
     */
    private final String errcode = "errcode";

    private final String nameUtf8Md5 = "name_utf8_md5";

    private final String idCardNumberMd5 = "id_card_number_md5";
    /**
     * Each configured URL is used as a prefix, with text appended directly. For example,
     * jscode2sessionUrl must end where "appid=" can follow, accessTokenUrl must already hold a
     * query so "&appid=" fits, and faceInfoUrl must end where the token goes.
     */
    @Value("${wx.appid}")
    private String appId;

    @Value("${wx.appsecret}")
    private String appSecret;

    @Value("${wx.jscode2sessionUrl}")
    private String jscode2sessionUrl;

    @Value("${wx.accessTokenUrl}")
    private String accessTokenUrl;

    @Value("${wx.faceInfoUrl}")
    private String faceInfoUrl;

    @Value("${ipplus360.url}")
    private String ipplus360Url;

    @Value("${ipplus360.key}")
    private String ipplus360Key;

    @Value("${tencent.map.key}")
    private String mapKey;

    @Value("${tencent.map.url}")
    private String mapUrl;


    @Resource
    private RestTemplate restTemplate;

    @Resource
    private UserWechatServiceApi userWechatServiceApi;

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public WeChatUserInfoResponseDTO registeredLogin(UserLoginRequestDTO dto) {
        WeChatUserInfoResponseDTO weChatLoginUserVO = new WeChatUserInfoResponseDTO();
        try {
            // verificationLoginRegister returns the user or null. A null user and any exception
            // both give a null result.
            User user = userWechatServiceApi.verificationLoginRegister(dto);
            if (user == null) {
                return null;
            }
            // The user is re-read by openId. Its id, head portrait URL and facial verification
            // flag overwrite what copyProperties took from the first object.
            User user1 = userWechatServiceApi.queryUser(user.getOpenId());
            BeanUtils.copyProperties(user, weChatLoginUserVO);
            weChatLoginUserVO.setId(user1.getId());
            weChatLoginUserVO.setHeadPortraitUrl(user1.getHeadPortraitUrl());
            // Sex is derived by CardUtil from the copied ID card number, not read from the stored
            // user.
            weChatLoginUserVO.setSex(CardUtil.judgmentSex(weChatLoginUserVO.getIdCard()));
            weChatLoginUserVO.setIsFacialVerify(user1.getIsFacialVerify());
            return weChatLoginUserVO;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public WeChatUserInfoResponseDTO weChatUserLoginPassword(WeChatUserLoginPasswordDto weChatUserLoginPasswordDto) {
        return userWechatServiceApi.weChatUserLoginPassword(weChatUserLoginPasswordDto);
    }

    @Override
    public APIResult getPhoneNumber(WechatUserDto dto) {
        try {
            // The client's encrypted data is decrypted with its session key and IV. A missing or
            // empty purePhoneNumber field gives a failed result rather than an empty success.
            JSONObject jsonObject = WechatUtils.wxDecrypt(dto.getEncryptedData(), dto.getSessionKey(), dto.getIv());
            if (StringUtils.isEmpty(jsonObject.getString(PHONE))) {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "获取手机号异常");
            }
            return APIResult.success(jsonObject.getString(PHONE));
        } catch (RestClientException e) {
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "获取手机号失败");
        }
    }

    @Override
    public APIResult getOpenIDSessionkey(String code) {
        IDSessionkeyUserVO idSessionkeyUserVO = new IDSessionkeyUserVO();
        try {
            // The query is appended straight after the configured URL, for example
            // appid=A&secret=S&js_code=C&grant_type=authorization_code.
            String params = "appid=" + appId + "&secret=" + appSecret + "&js_code=" + code + "&grant_type=" + GRANT_TYPE;
            String result = restTemplate.getForObject(jscode2sessionUrl + params, String.class);
            // An empty reply still returns success with an empty VO. The stored user is looked up
            // only when an openId came back, so userInfo stays unset when the exchange fails.
            if (!StringUtils.isEmpty(result)) {
                JSONObject resultJson = JSONObject.parseObject(result);
                idSessionkeyUserVO.setSessionKey(resultJson.getString(SESSION_KEY.toLowerCase()));
                idSessionkeyUserVO.setOpenId(resultJson.getString(OPENID.toLowerCase()));
                if (!StringUtils.isEmpty(idSessionkeyUserVO.getOpenId())) {
                    idSessionkeyUserVO.setUserInfo(userWechatServiceApi.queryUser(idSessionkeyUserVO.getOpenId()));
                }
            }

            return APIResult.success(idSessionkeyUserVO);
        } catch (RestClientException e) {
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "获取openId信息异常");
        }
    }

    @Override
    public APIResult getUserInformation(WechatUserDto dto) {
        WechatUserInformationVO wechatUserInformationVO = new WechatUserInformationVO();
        try {
            // Every field is copied as found, and absent keys give null. Unlike getPhoneNumber, no
            // field is required, and any exception, including one from decryption, becomes a
            // failed result.
            JSONObject jsonObject = WechatUtils.wxDecrypt(dto.getEncryptedData(), dto.getSessionKey(), dto.getIv());
            wechatUserInformationVO.setPhone(jsonObject.getString(PHONE));
            wechatUserInformationVO.setOpenId(jsonObject.getString(OPENID));
            wechatUserInformationVO.setNickname(jsonObject.getString(NICKNAME));
            wechatUserInformationVO.setSex(jsonObject.getString("sex"));
            wechatUserInformationVO.setProvince(jsonObject.getString("province"));
            wechatUserInformationVO.setCountry(jsonObject.getString("country"));
            wechatUserInformationVO.setHeadimgUrl(jsonObject.getString("headimgurl"));
            wechatUserInformationVO.setUnionId(jsonObject.getString("unionid"));
            return APIResult.success(wechatUserInformationVO);
        } catch (Exception e) {
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "获取信息失败");
        }
    }

    @Override
    public APIResult faceVerification(RegisterInfoDto registerInfo) {
        // The cached token is used first. getAccessToken is called only when the cache is empty,
        // and that call also fills the cache.
        String wxAccessToken = stringRedisTemplate.opsForValue().get(RedisKeyEnums.WECHAT_ACCESS_TOKEN.getKey());

        if (StringUtils.isEmpty(wxAccessToken)){
           wxAccessToken= getAccessToken();
        }

        if (StringUtils.isEmpty(wxAccessToken)) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "人脸识别异常");
        }
        // The token is appended to the configured URL, and the client's verify_result is posted as
        // JSON.
        String getInfoURL = faceInfoUrl;
        getInfoURL += wxAccessToken;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("verify_result", registerInfo.getVerifyResult());
        String faceResponse = RestTemplateUtil.postHttp(getInfoURL, jsonObject, null);
        log.info("返回信息" + faceResponse);
        Map faceMap = (Map) JSON.parse(faceResponse);
        // 40001: the cached access token was rejected, retry with a freshly fetched one
        if (faceMap.get(errcode).equals(40001)) {
            faceMap = retryFaceVerification(registerInfo);
        }
        // retryFaceVerification returns null when no fresh token could be obtained.
        if (faceMap == null) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "认证失败,请重试");
        }
        // Only errcode 0 goes on to the identity checks. Any other code, including a second 40001,
        // fails.
        if (!faceMap.get(errcode).equals(0)) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "认证失败,请重试");
        }
        // The reply carries MD5 digests, so the submitted ID number and name are hashed with
        // Md5Util and compared. Both must match for success, and an ID mismatch is reported before
        // a name mismatch.
        if (faceMap.get(idCardNumberMd5).equals(Md5Util.md5Hex(registerInfo.getIdCard()))
                && faceMap.get(nameUtf8Md5).equals(Md5Util.md5Hex(registerInfo.getUserName()))) {
            return APIResult.success();
        } else if (!faceMap.get(idCardNumberMd5).equals(Md5Util.md5Hex(registerInfo.getIdCard()))) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "人脸信息与身份证号不符");
        } else if (!faceMap.get(nameUtf8Md5).equals(Md5Util.md5Hex(registerInfo.getUserName()))) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "人脸信息与姓名不符");
        }

        return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "人脸识别异常");
    }

    @Override
    @Async
    public APIResult getUserIp(Long id, String ip) {
        // The record always carries the id and ip. Area fields are filled only on a "Success"
        // reply, and the update is sent even when the lookup failed or threw, with just the id and
        // ip set.
        UserIpAdressDTO userIpAdressDTO = new UserIpAdressDTO();
        userIpAdressDTO.setId(id);
        userIpAdressDTO.setIp(ip);
        try {
            // The URL is the configured base, then the key, then "&ip=<ip>&coordsys=WGS84", so the
            // base must end where the key belongs.
            String url = ipplus360Url + ipplus360Key + "&ip=" + ip + "&coordsys=WGS84";
            String responseData = RestTemplateUtil.get(url, null, null);
            Map map = (Map) JSON.parse(responseData);
            if (map != null && "Success".equals(map.get("code").toString())) {
                Map dataMap = (Map) map.get("data");
                String prov = dataMap.get("prov").toString();
                String city = dataMap.get("city").toString();
                String district = dataMap.get("district").toString();
                String adcode = dataMap.get("adcode").toString();
                userIpAdressDTO.setProvName(prov);
                userIpAdressDTO.setCityName(city);
                userIpAdressDTO.setAreaName(district);
                userIpAdressDTO.setAreaCode(adcode);
            } else {
                log.info("调用IP转行政区划接口错误，错误信息： {}", responseData);
            }
        } catch (Exception e) {
            log.error("根据IP获取行政区划失败", e);
        }
        userWechatServiceApi.updateUserAreaCode(userIpAdressDTO);
        return APIResult.success();
    }

    @Override
    public APIResult getAreaCodeByLatitudeAndLongitude(Long id, String latitude, String longitude) {
        // The request is location=lat,lng plus the key. There is no try block here, so a failed
        // request, or a reply without status, propagates to the caller instead of reaching the
        // update.
        String url = mapUrl + "location=" + latitude + "," + longitude + "&key=" + mapKey;
        String responseData = RestTemplateUtil.get(url, null, null);
        UserIpAdressDTO userIpAdressDTO = new UserIpAdressDTO();
        userIpAdressDTO.setLatitude(latitude);
        userIpAdressDTO.setLongitude(longitude);
        userIpAdressDTO.setId(id);
        Map map = (Map) JSON.parse(responseData);
        // Status 0 means success, and the area names and code are read from result.ad_info. Any
        // other status still sends the update, carrying only the id and coordinates.
        if (Integer.valueOf(map.get("status").toString()) == 0) {
            Map resultMap = (Map) map.get("result");
            Map adInfoMap = (Map) resultMap.get("ad_info");
            userIpAdressDTO.setProvName(adInfoMap.get("province").toString());
            userIpAdressDTO.setCityName(adInfoMap.get("city").toString());
            userIpAdressDTO.setAreaName(adInfoMap.get("district").toString());
            userIpAdressDTO.setAreaCode(adInfoMap.get("adcode").toString());
        }
        userWechatServiceApi.updateUserAreaCodeByLatitudeAndLongitude(userIpAdressDTO);
        return APIResult.success();
    }

    public String getAccessToken() {
        // appid and secret are appended after the configured URL, which must already contain a
        // query.
        String accessURL = accessTokenUrl;
        accessURL += "&appid=" + appId + "&secret=" + appSecret;
        String responseData = RestTemplateUtil.get(accessURL, null, null);
        Map map = (Map) JSON.parse(responseData);
        // A reply without access_token returns null and leaves the cache unchanged. A non-empty
        // token is cached for one hour under the key that faceVerification reads.
        if(map.get(ACCESS_TOKEN)==null){
            return null;
        }
        String accessToken = (String) map.get(ACCESS_TOKEN);

        if(!StringUtils.isEmpty(accessToken)){
            stringRedisTemplate.opsForValue().set(RedisKeyEnums.WECHAT_ACCESS_TOKEN.getKey(),accessToken,1,TimeUnit.HOURS);
        }
        return accessToken;
    }

    public Map retryFaceVerification(RegisterInfoDto registerInfo){
        // The face request is repeated once with a freshly fetched token, which getAccessToken
        // also writes over the rejected cached one. The method returns the parsed reply, or null
        // when no token is available.
        String accessToken = getAccessToken();
        if(StringUtils.isEmpty(accessToken)){
            return null;
        }
        String getInfoURL = faceInfoUrl;
        getInfoURL += accessToken;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("verify_result", registerInfo.getVerifyResult());
        String faceResponse = RestTemplateUtil.postHttp(getInfoURL, jsonObject, null);
        log.info("返回信息" + faceResponse);
        Map faceMap = (Map) JSON.parse(faceResponse);
        return faceMap;
    }
}
