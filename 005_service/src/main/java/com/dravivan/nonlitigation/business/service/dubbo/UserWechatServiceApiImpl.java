/*
 * Handles user accounts for the WeChat-facing API. It looks users up by encrypted phone number,
 * sends and checks SMS codes held in Redis, checks and changes passwords, reconciles openId, phone
 * and ID card at login or registration, and fills in missing area codes. sendSms and acceptSms
 * both build their Redis keys through getSmsCodeKey, so a code only validates under a type that
 * maps to the same key it was stored under. verify sends a check either to acceptSms or to
 * validPwd, and editPassword and editPhone use it as a gate before they write anything.
 * verificationUser turns lookups into a StatusCode value, which the client sends back as the
 * request code of verificationLoginRegister; registration reruns that check inside a block
 * synchronized on a static lock.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.UserWechatServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RedisKeyEnums;
import com.dravivan.nonlitigation.business.common.enums.SmsTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.StatusCode;
import com.dravivan.nonlitigation.business.common.enums.UserVerifyEnum;
import com.dravivan.nonlitigation.business.common.utils.AESUtil;
import com.dravivan.nonlitigation.business.common.utils.CardUtil;
import com.dravivan.nonlitigation.business.common.utils.SendMsgUtil;
import com.dravivan.nonlitigation.business.dao.MsgInfoMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.requestdto.AcceptVerificationCodeDto;
import com.dravivan.nonlitigation.business.requestdto.EditPhoneDto;
import com.dravivan.nonlitigation.business.requestdto.EditUserDto;
import com.dravivan.nonlitigation.business.requestdto.EditUserPasswordDto;
import com.dravivan.nonlitigation.business.requestdto.SendSmsDto;
import com.dravivan.nonlitigation.business.requestdto.UserIpAdressDTO;
import com.dravivan.nonlitigation.business.requestdto.UserLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.ValidDTO;
import com.dravivan.nonlitigation.business.requestdto.VerificationUserDto;
import com.dravivan.nonlitigation.business.requestdto.WeChatUserLoginPasswordDto;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * 微信用户相关
 */
@Service
public class UserWechatServiceApiImpl implements UserWechatServiceApi {

    /** 日志 */
    private static final Logger log = LoggerFactory.getLogger(UserWechatServiceApiImpl.class);

    /**
     * 密码提示
     */
    private static final String SEND_PASSWORD = "尊敬的用户，您已成功注册苏解纷，您的初始密码为#{password}，您可以通过手机号+密码的方式登陆苏解纷网页端。";

    /**
     * 修改密码提示
     */
    private static final String CHANGE_PASSWORD = "验证码：#{code}（10分钟有效）。您正在使用修改密码功能，请勿泄露验证码。";

    /**
     * 换绑手机号提示
     */
    private static final String BIND_PHONE = "验证码：#{code}（10分钟有效）。您正在进行身份验证，请勿泄露验证码。";
    /**
     * Lock shared by every instance in the JVM. verificationLoginRegister synchronizes on it so
     * that the re-check and the insert of a new user run one thread at a time in this process;
     * other processes are not covered.
     */
    private static Object object = new Object();

    /**
     * 限定验证码验证次数
     */
    private static final Integer LIMITNUM = 4;
    /**
     * Suffix for the attempt-counter key, built as smsKey + ":num:" + code. For example,
     * "verification:password:P" with code 123456 gives "verification:password:P:num:123456", so
     * each newly sent code starts its own counter.
     */
    private static final String LIMITNUMKEY = ":num";

    /**
     * Source of every user read and write in this class; some methods filter on the encrypted
     * phone and ID card values.
     */
    @Resource
    private UserMapper userMapper;

    /**
     * Used only by saveMsgInfo to record each SMS that was sent.
     */
    @Resource
    private MsgInfoMapper msgInfoMapper;

    /**
     * Holds the 60-second send throttle, the web captcha, each SMS code and its attempt counter.
     */
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 校验场景
     */
    public static final String FACE_VAILD = "face";
    /**
     * verify compares validType against these values ignoring case. It has no branch for
     * FACE_VAILD, so "face" gets the unsupported-method failure.
     */
    public static final String SMS_VAILD = "sms";
    public static final String PWD_VAILD = "pwd";

    /**
     * 判断用户有没注册
     * @param phone 手机号
     * @return APIResult
     */
    @Override
    public APIResult judgmentUserDetail(String phone) {
        // The lookup matches on the phone column, not on an openId, and only returns users whose
        // status is "0".
        User user = findUserEntityByOpenId(phone);
        if(!Objects.isNull(user)){
            return APIResult.success();
        }else{

            // Any user with a status other than "0" also counts as not registered here.
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "用户未注册！");
        }

    }

    /**
     * 根据手机号查询数据库 user实体对象
     * @param phone
     * @return
     */
    @Override
    public User findUserEntityByOpenId(String phone) {
        // Returns the first active user whose stored phone equals the encrypted input, or null if
        // there is none.
        try {
            // The phone column is stored encrypted with AESUtil.ecpEncrypt, as insert and
            // registration do, so the plain input is encrypted with the same key before the
            // equality match.
            Example example = new Example(User.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("mobilePhone", AESUtil.ecpEncrypt(phone,"YOUR_AES_DATA_KEY"));
            criteria.andEqualTo("status", "0");

            List<User> userList = userMapper.selectByExample(example);
            // If no row matches, the method returns null. If several match, the first row the
            // mapper returns wins.
            if (userList.size()<=0){
                return null;
            }else {
                return userList.get(0);
            }
        } catch (Exception e) {
            // A failure in encryption or in the query is rethrown unchecked, so callers get an
            // exception rather than a null that would look like "not registered".
            e.printStackTrace();
            log.error("查询用户信息失败！");
            throw new RuntimeException("查询用户信息失败", e);
        }
    }


    /**
     * 发送验证码（管理平台）
     * @param sendSmsDto
     * @return
     */
    @Override
    public APIResult sendSms(SendSmsDto sendSmsDto, String randomPassword) {
        String content = null;
        // nextInt(900000) yields 0 to 899999, and adding 100000 gives 100000 to 999999, so the
        // code always has six digits. It is generated even for SEND_PASSWORD, which does not put
        // it in the text.
        String verificationCode = String.valueOf(new SecureRandom().nextInt(900000) + 100000);//验证码
        try {
            // PHONE_SEND is set for 60 seconds only after a successful send, so a second request
            // for the same phone within that minute is rejected before any captcha is used up.
            String lastCode = stringRedisTemplate.opsForValue().get(RedisKeyEnums.PHONE_SEND.getKey() + sendSmsDto.getPhone());
            if (!StringUtils.isEmpty(lastCode)) {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "验证码发送过于频繁，请稍后再试");
            }
            if (sendSmsDto.getType().equals(SmsTypeEnum.SEND_WEB_PHONE.getKey())) {
                //登录时图形验证码
                String captchaCode = stringRedisTemplate.opsForValue().get(RedisKeyEnums.WEB_CAPTCHACODE.getKey() + sendSmsDto.getSign());
                // The captcha is deleted before it is compared, so each captcha is used once even
                // when the guess is wrong.
                stringRedisTemplate.delete(RedisKeyEnums.WEB_CAPTCHACODE.getKey() + sendSmsDto.getSign());
                if (StringUtils.isEmpty(captchaCode)) {
                    return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "图形验证码已失效");
                }
                if (!captchaCode.equals(sendSmsDto.getCaptchaCode())) {
                    return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "图形验证码错误");
                }
            }
            // The type picks the template. If the type matches none of these branches, content is
            // still null when it is handed to the SMS sender and the record.
            if (sendSmsDto.getType().equals(SmsTypeEnum.SEND_PASSWORD.getKey())) {
                //发送密码提示
                content = SEND_PASSWORD;
                // Only SEND_PASSWORD uses randomPassword; the code-bearing templates replace
                // #{code} instead.
                content = content.replace("#{password}",randomPassword);
            }
            if (sendSmsDto.getType().equals(SmsTypeEnum.SEND_PHONE.getKey())) {
                //发送绑定手机号提示
                content = BIND_PHONE;
                content = content.replace("#{code}", verificationCode);
            }
            if (sendSmsDto.getType().equals(SmsTypeEnum.SEND_EDIT_PASSWORD.getKey())) {
                //发送修改密码提示
                content = CHANGE_PASSWORD;
                content = content.replace("#{code}", verificationCode);
            }
            if (sendSmsDto.getType().equals(SmsTypeEnum.SEND_WEB_PHONE.getKey())) {
                //web登录时手机验证码
                content = BIND_PHONE;
                content = content.replace("#{code}", verificationCode);

            }

            if (sendSmsDto.getType().equals(SmsTypeEnum.SEND_MIMI_PHONE.getKey())) {
                //手机验证码
                content = BIND_PHONE;
                content = content.replace("#{code}", verificationCode);

            }
            // The sender reports its result as a map whose "code" entry is compared with
            // SEND_SECCESS and whose "msg" entry is passed back to the caller on failure.
            Map<String, String> map = SendMsgUtil.sendSmsSjf(sendSmsDto.getPhone(), content);
            //保存短信记录
            MsgInfo msgInfo = new MsgInfo();
            msgInfo.setContent(content);
            msgInfo.setPhone(sendSmsDto.getPhone());
            // The record is written before the send result is checked, so failed sends are logged
            // too.
            saveMsgInfo(msgInfo);
            //判断返回值成功与否
            if (!SmsTypeEnum.SEND_SECCESS.getKey().equals(map.get("code"))) {
                //短信发送失败
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, map.get("msg"));
            }
            //限制验证码发送频率
            stringRedisTemplate.opsForValue().set(RedisKeyEnums.PHONE_SEND.getKey() + sendSmsDto.getPhone(), verificationCode, 60, TimeUnit.SECONDS);
            //redis保存验证码
            String key = getSmsCodeKey(sendSmsDto.getType(), sendSmsDto.getPhone());
            log.info("发送验证码key: {}", key);
            // The counter key includes the code itself. When a new code is sent, the counter left
            // by an older code stays under its own key until it expires.
            String keyWithCode = key + LIMITNUMKEY + ":" + verificationCode;
            if (SmsTypeEnum.SEND_SECCESS.getKey().equals(map.get("code"))) {
                // The code and its counter both expire after 10 minutes, matching the validity
                // stated in the message text; acceptSms reads both.
                stringRedisTemplate.opsForValue().set(key, verificationCode, 10, TimeUnit.MINUTES);
                stringRedisTemplate.opsForValue().set(keyWithCode, "0", 10, TimeUnit.MINUTES);
                log.info("发送验证码成功key: {}", key);
                return APIResult.success();
            } else if (SmsTypeEnum.SEND_FAILURE.getKey().equals(map.get("code"))) {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "验证码发送失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught exception, which is printed and otherwise swallowed.
        return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "验证码发送异常");
    }

    /**
     * Maps an SMS type and phone to the Redis key for its code. For example, SEND_EDIT_PASSWORD
     * with phone P gives "verification:password:P". SEND_WEB_PHONE and SEND_MIMI_PHONE share the
     * WEB_VERIFICATION_PHONE prefix, so a code sent under one passes acceptSms under the other.
     * Any other type yields "".
     */
    private String getSmsCodeKey(String type, String phone) {
        String key = "";
        if (type.equals(SmsTypeEnum.SEND_PHONE.getKey())) {
            //发送绑定手机号提示
            key = "verification:phone:" + phone;
        }
        if (type.equals(SmsTypeEnum.SEND_EDIT_PASSWORD.getKey())) {
            //发送修改密码提示
            key = "verification:password:" + phone;
        }
        if (type.equals(SmsTypeEnum.SEND_WEB_PHONE.getKey())) {
            key = RedisKeyEnums.WEB_VERIFICATION_PHONE.getKey() + phone;
        }
        if (type.equals(SmsTypeEnum.SEND_MIMI_PHONE.getKey())) {
            key = RedisKeyEnums.WEB_VERIFICATION_PHONE.getKey() + phone;
        }
        return key;
    }

    /**
     * 验证验证码（管理平台）
     * @param acceptVerificationCodeDto
     * @return
     */
    @Override
    public APIResult acceptSms(AcceptVerificationCodeDto acceptVerificationCodeDto) {
        // Checks a submitted code against the stored one while counting attempts. Worked example:
        // the counter starts at "0" and two wrong tries raise it to "2". A correct try then makes
        // num 3, which is not above LIMITNUM (4), so "3" is written back and the check succeeds.
        // With the counter at 4, even a correct code fails. A successful check leaves the code in
        // place, so it can pass again until the counter goes above 4 or the keys expire.
        String code = null;
        String captchaCode = null;
        try {
            // The request type must map to the same key sendSms used, or the code reads as
            // expired.
            String key = getSmsCodeKey(acceptVerificationCodeDto.getType(), acceptVerificationCodeDto.getPhone());
            log.info("校验验证码 key: {}", key);
            code = stringRedisTemplate.opsForValue().get(key);
            if (StringUtils.isEmpty(code)) {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "验证码已失效");
            }
            String keyWithCode = key + LIMITNUMKEY + ":" + code;
            // If the counter key is missing, Integer.valueOf fails on null and the catch returns
            // the generic failure.
            Integer num = Integer.valueOf(stringRedisTemplate.opsForValue().get(keyWithCode));
            if (acceptVerificationCodeDto.getCode().equals(code)) {
                num = num + 1;
                if (num > LIMITNUM) {
                    return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "验证码超过验证次数");
                } else {
                    // After a correct answer the counter's lifetime drops to 60 seconds, which
                    // bounds how long the code can be reused for another successful check.
                    stringRedisTemplate.opsForValue().set(keyWithCode, num.toString(), 60, TimeUnit.SECONDS);
                    return APIResult.success();
                }
            } else {
                // Redis INCR keeps the key's existing expiry, so a wrong guess does not extend the
                // code's 10-minute window.
                stringRedisTemplate.opsForValue().increment(keyWithCode, 1);
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED,"验证码错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED,"验证失败");
        }
    }
    /**
     * 校验密码
     * @param editUserPasswordDto
     * @return
     */
    public APIResult validPwd(EditUserPasswordDto editUserPasswordDto) {
        // Only type "1" is handled: the stored password of the user with that id must equal
        // oldPassword exactly. A missing user or a null password also fails, and any other type
        // fails.
        if (editUserPasswordDto.getType().equals("1")) {
            User detailUser = userMapper.getUserById(Long.valueOf(editUserPasswordDto.getUserId()));
            if (Objects.nonNull(detailUser) && (detailUser.getPassword() != null) && detailUser.getPassword().equals(editUserPasswordDto.getOldPassword())) {
                return APIResult.success();
            } else {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "密码不正确");
            }
        } else {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "未知异常");
        }
    }

    /**
     * 修改密码
     * @param editUserPasswordDto
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public APIResult editPassword(EditUserPasswordDto editUserPasswordDto) {
        // Every type except "1" must first pass verify, by SMS code or by password. Type "1" only
        // checks the old password, so it needs no extra gate.
        if (!"1".equals(editUserPasswordDto.getType())) {
            //校验验证码
            ValidDTO validDTO = new ValidDTO();
            // Copies the properties whose names and types match, then sets the phone from
            // mobilePhone, because ValidDTO reads the SMS target from phone.
            BeanUtils.copyProperties(editUserPasswordDto, validDTO);
            validDTO.setPhone(editUserPasswordDto.getMobilePhone());
            // The default "2" only goes into validDTO's type, which picks the SMS key. The
            // request's own type is unchanged for the branch below.
            if (StringUtils.isEmpty(editUserPasswordDto.getType())) {
                validDTO.setType("2");
            }
            APIResult apiResult = verify(validDTO);
            // Any failed gate result is returned unchanged, so the caller sees the original
            // message, such as an expired or wrong code.
            if (apiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
                return apiResult;
            }
        }
        try {
            // Same check as validPwd: it succeeds or fails without writing anything.
            if (editUserPasswordDto.getType().equals("1")) {
                //校验密码
                User detailUser = userMapper.getUserById(Long.valueOf(editUserPasswordDto.getUserId()));
                if (Objects.nonNull(detailUser) && (detailUser.getPassword() != null) && detailUser.getPassword().equals(editUserPasswordDto.getOldPassword())) {
                    return APIResult.success();
                } else {
                    return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "密码不正确");
                }
            } else if (editUserPasswordDto.getType().equals("2")) {
                //修改密码，需验证旧密码与数据库是否一致
                User detailUser = userMapper.getUserById(Long.valueOf(editUserPasswordDto.getUserId()));
                // Type "2" changes the password by user id, but only when the old password matches
                // the stored one.
                if (detailUser.getPassword().equals(editUserPasswordDto.getOldPassword())) {
                    userMapper.editPasswordById(editUserPasswordDto.getNewPassword(), editUserPasswordDto.getUserId());
                    return APIResult.success();
                } else {
                    return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "旧密码错误");
                }

            } else if (editUserPasswordDto.getType().equals("3") || editUserPasswordDto.getType().equals("4")) {
                //不需要验证旧密码
                userMapper.editPassword(editUserPasswordDto);
                return APIResult.success();
            } else {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "网络异常");
            }
        } catch (Exception e) {
            // Exceptions are caught here, so nothing reaches the transactional proxy and no
            // rollback is triggered by them.
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "修改密码异常");
        }

    }

    /**
     * 添加用户
     * @param user
     * @return
     */
    @Override
    public Integer insert(User user) {
        // Phone and ID card are encrypted in place on the caller's object before the insert, so
        // the stored form matches what findUserEntityByOpenId encrypts for its lookups.
        user.setMobilePhone(AESUtil.ecpEncrypt(user.getMobilePhone(), "YOUR_AES_DATA_KEY"));
        user.setIdCard(AESUtil.ecpEncrypt(user.getIdCard(), "YOUR_AES_DATA_KEY"));
        return userMapper.insert(user);
    }

    /**
     * 用户是否存在
     * @param openId 微信用户openid
     * @return
     */
    @Override
    public User queryUser(String openId) {
        // For a found user, the password is replaced by an isSetPassword flag, which is true when
        // a non-empty password exists, and then cleared from the returned object.
        User user = userMapper.queryUser(openId);
        if (!ObjectUtils.isEmpty(user)) {
            user.setIsSetPassword(!StringUtils.isEmpty(user.getPassword()));
            user.setPassword(null);
        }
        return user;
    }


    /**
     * 登录接口密码登录
     * @param weChatUserLoginPasswordDto
     * @return
     */
    @Override
    public WeChatUserInfoResponseDTO weChatUserLoginPassword(WeChatUserLoginPasswordDto weChatUserLoginPasswordDto) {
        // Returns the filled DTO only when a user with that login name exists and the passwords
        // are equal. An unknown user, a wrong password or any exception all return null, so the
        // caller cannot tell them apart.
        WeChatUserInfoResponseDTO weChatUserInfoResponseDTO = new WeChatUserInfoResponseDTO();
        try {
            User user = userMapper.queryPhoneUser(weChatUserLoginPasswordDto.getLoginName());
            if (user!=null&&user.getPassword().equals(weChatUserLoginPasswordDto.getPassword())){
                weChatUserInfoResponseDTO.setId(user.getId());
                weChatUserInfoResponseDTO.setUserName(user.getUserName());
                weChatUserInfoResponseDTO.setMobilePhone(user.getMobilePhone());
                weChatUserInfoResponseDTO.setHeadPortraitUrl(user.getHeadPortraitUrl());
                weChatUserInfoResponseDTO.setIdCard(user.getIdCard());
                // Sex is derived from the ID card by CardUtil, and only when a card value is
                // present.
                if (!StringUtils.isEmpty(user.getIdCard())){
                    //通过身份证号判定性别
                    weChatUserInfoResponseDTO.setSex(CardUtil.judgmentSex(user.getIdCard()));
                }
                // Sign is "0" when the user has no stored latitude and "1" otherwise.
                weChatUserInfoResponseDTO.setIsFacialVerify(user.getIsFacialVerify());
                //判定纬度是否为空
                if (StringUtils.isEmpty(user.getLatitude())){
                    weChatUserInfoResponseDTO.setSign("0");
                }else{
                    weChatUserInfoResponseDTO.setSign("1");
                }
                weChatUserInfoResponseDTO.setLastLoginTime(user.getLastLoginTime());
                return weChatUserInfoResponseDTO;
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 核实用户信息
     * @param verificationUserDto
     * @return
     */
    @Override
    public APIResult verificationUser(VerificationUserDto verificationUserDto) {
        // Runs three separate lookups, each setting one of openId, phone or ID card and leaving
        // the rest empty. It then classifies the request by which lookups found a row and whether
        // they found the same id. Example: openId and phone find the same user and the card finds
        // none. If the stored card and name equal the input, the result is LOGIN_STATUS; otherwise
        // it is EDIT_ECHO. The branches are tested in order, so an openId match alone reaches the
        // third test. If its card, phone and name don't all match and the card found no row, no
        // branch applies and the "unhandled scenario" failure is returned.
        try {
            User userOpenId = userMapper.verificationUser(new VerificationUserDto("", "", "", verificationUserDto.getOpenId()));
            User userPhone=userMapper.verificationUser(new VerificationUserDto(verificationUserDto.getMobilePhone(), "", "", ""));
            User userIdCard=userMapper.verificationUser(new VerificationUserDto("", verificationUserDto.getIdCard(), "", ""));
            if (userOpenId==null&&userPhone==null&&userIdCard==null){
                //所有信息均为空,注册用户
                return  APIResult.success(StatusCode.REGISTERED.getValue());
            }
            else if (userOpenId!=null&&userPhone!=null&&userIdCard!=null){
                //表单为回显
                if (userOpenId.getId().equals(userPhone.getId())&&userOpenId.getId().equals(userIdCard.getId())&&userPhone.getId().equals(userIdCard.getId())){
                    // All three point to one user, but the card or name differs from the input, so
                    // the client gets EDIT_ECHO and can send the form back pre-filled.
                    if (userOpenId.getIdCard().equals(verificationUserDto.getIdCard())&&userOpenId.getUserName().equals(verificationUserDto.getUserName())){
                        //正常登录
                        return  APIResult.success(StatusCode.LOGIN_STATUS.getValue());
                    }
                    return  APIResult.success(StatusCode.EDIT_ECHO.getValue());
                }
                return  APIResult.success(StatusCode.NOT_REGISTERED.getValue());
            }else if (userOpenId!=null&&userPhone!=null&&userIdCard==null){
                if (userOpenId.getId().equals(userPhone.getId())) {
                    if (userOpenId.getIdCard().equals(verificationUserDto.getIdCard())&&userOpenId.getUserName().equals(verificationUserDto.getUserName())){
                        //正常登录
                        return  APIResult.success(StatusCode.LOGIN_STATUS.getValue());
                    }
                    return  APIResult.success(StatusCode.EDIT_ECHO.getValue());
                }
                return  APIResult.success(StatusCode.NOT_REGISTERED.getValue());
            }else if (userOpenId!=null&&userOpenId.getIdCard().equals(verificationUserDto.getIdCard())&&userOpenId.getMobilePhone().equals(verificationUserDto.getMobilePhone())&&userOpenId.getUserName().equals(verificationUserDto.getUserName())){
                //正常登录
                return  APIResult.success(StatusCode.LOGIN_STATUS.getValue());
            }else if (userOpenId!=null&&userIdCard!=null&&userPhone==null){
                if (userOpenId.getId().equals(userIdCard.getId())) {
                    //判断手机号是否一致
                    if (!userOpenId.getMobilePhone().equals(verificationUserDto.getMobilePhone())){
                        return  APIResult.success(StatusCode.ALREADY_REGISTERED.getValue());
                    }
                    return APIResult.success(StatusCode.LOGIN_STATUS.getValue());
                }
                return  APIResult.success(StatusCode.NOT_REGISTERED.getValue());
            }else if (userOpenId==null&&userIdCard!=null&&userPhone!=null){
                if (userIdCard.getId().equals(userPhone.getId())) {
                    return APIResult.success(StatusCode.ALREADY_REGISTERED.getValue());
                }
                return APIResult.success(StatusCode.NOT_REGISTERED.getValue());
            }else if (userOpenId==null&&userIdCard!=null&&userPhone==null) {
                //身份证已认证
                return APIResult.success(StatusCode.ALREADY_REGISTERED.getValue());
            }else if (userOpenId==null&&userIdCard==null&&userPhone!=null){
                // Only the phone is known, so the account is treated as already bound to that
                // phone; verificationLoginRegister then updates by phone.
                return APIResult.success(StatusCode.ALREADY_BOUND.getValue());
            }
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED,"验证场景没有考虑到");
        }catch (Exception e){
            e.printStackTrace();
            // Lookup failures become a failed result, not an exception, so
            // verificationLoginRegister's recheck receives data it must cast.
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED,"验证信息出现异常");
        }
    }

    /**
     * 验证注册信息
     * @param userLoginRequestDTO
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public User verificationLoginRegister(UserLoginRequestDTO userLoginRequestDTO) {
        // One empty User per update branch. Only the fields set below are filled, and that partial
        // object is what gets returned, not a reloaded row.
        User userOpenId = new User();
        User userPhone = new User();
        User userIdCard = new User();
        try {
            // The code comes from the client and is usually a value verificationUser produced
            // earlier. Every value except REGISTERED updates an existing row or returns null.
            if (!(userLoginRequestDTO.getCode()==StatusCode.REGISTERED.getValue())){
                if (userLoginRequestDTO.getCode()==StatusCode.NOT_REGISTERED.getValue()){
                    return null;
                }else if (userLoginRequestDTO.getCode()==StatusCode.LOGIN_STATUS.getValue()||userLoginRequestDTO.getCode()==StatusCode.EDIT_ECHO.getValue()){
                    //更新当前登录时间
                    userOpenId.setIdCard(userLoginRequestDTO.getIdCard());
                    // The LOGIN_STATUS and EDIT_ECHO branch writes the submitted card, name, phone
                    // and openId through updateUserDetail. The mapper decides which row is
                    // matched.
                    userOpenId.setLastLoginTime(new Date());
                    userOpenId.setLoginName(userLoginRequestDTO.getMobilePhone());
                    userOpenId.setUserName(userLoginRequestDTO.getUserName());
                    userOpenId.setMobilePhone(userLoginRequestDTO.getMobilePhone());
                    userOpenId.setOpenId(userLoginRequestDTO.getOpenId());
                    userOpenId.setUpdateTime(new Date());
                    //修改用户信息
                    userMapper.updateUserDetail(userOpenId);
                    return userOpenId;
                }else if (userLoginRequestDTO.getCode()==StatusCode.ALREADY_REGISTERED.getValue()){
                    //身份证号已被绑定
                    userIdCard.setLastLoginTime(new Date());
                    // The ALREADY_REGISTERED branch updates the row found by ID card, copying the
                    // new phone, openId and name onto it.
                    userIdCard.setHeadPortraitUrl(userLoginRequestDTO.getHeadPortraitUrl());
                    userIdCard.setLoginName(userLoginRequestDTO.getMobilePhone());
                    userIdCard.setUserName(userLoginRequestDTO.getUserName());
                    userIdCard.setMobilePhone(userLoginRequestDTO.getMobilePhone());
                    userIdCard.setOpenId(userLoginRequestDTO.getOpenId());
                    userIdCard.setUpdateTime(new Date());
                    //根据身份证号更新用户信息
                    userMapper.updateAccordingIdCard(userIdCard);
                    return userIdCard;
                }else if (userLoginRequestDTO.getCode()==StatusCode.ALREADY_BOUND.getValue()){
                    //手机号已存在
                    userPhone.setLastLoginTime(new Date());
                    // The ALREADY_BOUND branch updates the row found by phone, attaching the
                    // openId and profile fields to it.
                    userPhone.setHeadPortraitUrl(userLoginRequestDTO.getHeadPortraitUrl());
                    userPhone.setLoginName(userLoginRequestDTO.getMobilePhone());
                    userPhone.setUserName(userLoginRequestDTO.getUserName());
                    userPhone.setMobilePhone(userLoginRequestDTO.getMobilePhone());
                    userPhone.setOpenId(userLoginRequestDTO.getOpenId());
                    userPhone.setUpdateTime(new Date());
                    //根据手机号更新用户信息
                    userMapper.updateAccordingPhone(userPhone);
                    return userPhone;
                }else {
                    return null;
                }
            }else {
                // Called before the synchronized block is entered; its effect is defined outside
                // this class.
                UserWechatServiceTwoApiImpl.holdRegisterLockUntilCompletion();
                // Holding the static lock while rechecking and inserting means two concurrent
                // registrations in this JVM with the same phone, card or openId can't both see
                // REGISTERED and insert twice.
                synchronized (UserWechatServiceApiImpl.object) {
                    //注册用户
                    APIResult result = verificationUser(new VerificationUserDto(userLoginRequestDTO.getMobilePhone(), userLoginRequestDTO.getIdCard(), "", userLoginRequestDTO.getOpenId()));
                    Integer code = (Integer) result.getData();
                    if (StatusCode.REGISTERED.getValue() == code) {
                        User user = new User();

                        // Copies the request's matching properties first, so the explicit settings
                        // below override any copied values.
                        BeanUtils.copyProperties(userLoginRequestDTO, user);

                        //保存用户信息
                        user.setUserType("COMMON");
                        user.setCardType("ID_CARD");
                        user.setCreateTime(new Date());
                        user.setLoginName(userLoginRequestDTO.getMobilePhone());
                        user.setHeadPortraitUrl(userLoginRequestDTO.getHeadPortraitUrl());
                        user.setIsRealName(UserVerifyEnum.REAL_NAME_YES.getStatus());
                        user.setIsFacialVerify(UserVerifyEnum.FACIAL_VERIFY_YES.getStatus());
                        user.setStatus("0");
                        user.setEnabled("YES");
                        user.setLastLoginTime(new Date());
                        // Phone and card are encrypted right before the insert, in the same form
                        // insert and findUserEntityByOpenId use.
                        user.setMobilePhone(AESUtil.ecpEncrypt(user.getMobilePhone(), "YOUR_AES_DATA_KEY"));
                        user.setIdCard(AESUtil.ecpEncrypt(user.getIdCard(), "YOUR_AES_DATA_KEY"));
                        //保存用户信息
                        userMapper.insertUser(user);
                        // stored encrypted, answered in plain text as the other branches do
                        user.setMobilePhone(userLoginRequestDTO.getMobilePhone());
                        // Restoring the plain values affects only the returned object, not the
                        // stored row.
                        user.setIdCard(userLoginRequestDTO.getIdCard());
                        return user;
                    }
                }
                // Returned when the recheck no longer says REGISTERED, for example because a
                // parallel request already inserted the user.
                return null;
            }
        } catch (BeansException e) {
            // Only BeansException is caught here. Any other runtime exception leaves the method,
            // and the transaction rolls back under rollbackFor.
            e.printStackTrace();
            log.error("验证信息出现异常"+e);
            return null;
        }
    }


    /**
     * 换绑手机号 (个人中心)
     * @param editPhoneDto
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public APIResult editPhone(EditPhoneDto editPhoneDto) {
        // The user is loaded outside the try, so a bad id or a missing user throws out of the
        // method instead of returning a failed result.
        User user = userMapper.getUserById(Long.valueOf(editPhoneDto.getUserId()));
        ValidDTO validDTO = new ValidDTO();
        BeanUtils.copyProperties(editPhoneDto, validDTO);
        // The first gate proves control of the current account through verify, by SMS or password,
        // using the user's stored phone and SMS type "1".
        validDTO.setType("1");
        validDTO.setPhone(user.getMobilePhone());
        APIResult validApiResult = verify(validDTO);
        if (validApiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
            return validApiResult;
        }
        try {
            // The second gate checks the code sent to the new phone under SEND_MIMI_PHONE, which
            // uses the WEB_VERIFICATION_PHONE key, so that code must have been sent with
            // SEND_MIMI_PHONE or SEND_WEB_PHONE.
            APIResult apiResult = acceptSms(new AcceptVerificationCodeDto(editPhoneDto.getPhone(), editPhoneDto.getCode(), SmsTypeEnum.SEND_MIMI_PHONE.getKey()));
            if (apiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
                return apiResult;
            }
            // Runs only after both gates pass, and passes the new phone as both the second and the
            // last constructor argument.
            userMapper.editUser(new EditUserDto(Long.valueOf(editPhoneDto.getUserId()), editPhoneDto.getPhone(), "", "", "", new Date(), editPhoneDto.getPhone()));
            return APIResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "网络异常");
        }
    }

    @Override
    public void updateUserAreaCode(UserIpAdressDTO userIpAdressDTO) {

        // Writes the area code only when none is stored yet; an existing area code is never
        // overwritten here.
        String areaCode = this.userMapper.getAreaCodeByUserId(userIpAdressDTO.getId());
        if (areaCode == null || "".equals(areaCode)) {
            // 更新用户areaCode
            this.userMapper.updateAreaCodeByUserId(userIpAdressDTO);

        }
    }

    @Override
    public void updateUserAreaCodeByLatitudeAndLongitude(UserIpAdressDTO userIpAdressDTO) {

        // Updates when either the area code or the latitude is missing or empty, so a record with
        // both set is left unchanged.
        UserIpAdressDTO dto = this.userMapper.getUserIpAddressById(userIpAdressDTO.getId());
        if (dto.getAreaCode() == null || "".equals(dto.getAreaCode()) || dto.getLatitude() == null || "".equals(dto.getLatitude())) {
            // 更新用户areaCode
            this.userMapper.updateAreaCodeByUserId(userIpAdressDTO);
        }
    }

    @Override
    public List<UserIpAdressDTO> getUserAreaLost(String limit) {
        // The limit arrives as a string; a non-numeric value throws NumberFormatException to the
        // caller.
        return this.userMapper.getUserAreaLost(Integer.valueOf(limit));
    }

    @Override
    public void updateUserArea(List<UserIpAdressDTO> updateList) {
        // The whole list goes to the mapper in one call; this method adds no filtering or checks.
        this.userMapper.updateUserArea(updateList);
    }

    /**
     * Writes one SMS record; sendSms calls it directly on this instance right after each send
     * attempt.
     */
    @Transactional
    @Async
    public void saveMsgInfo(MsgInfo msgInfo) {
        this.msgInfoMapper.insertMsgInfo(msgInfo);
    }
    /**
     * 验证类接口
     */
    public APIResult verify(ValidDTO validDTO) {
        //按类型校验接口
        if (validDTO.getValidType().equalsIgnoreCase(SMS_VAILD)) {
            //校验短信验证码
            AcceptVerificationCodeDto acceptVerificationCodeDto = new AcceptVerificationCodeDto();
            // The SMS branch passes validDTO's type on as the SMS type, so the caller must use the
            // same type the code was sent with for getSmsCodeKey to find it.
            acceptVerificationCodeDto.setCode(validDTO.getValidValue());
            acceptVerificationCodeDto.setPhone(validDTO.getPhone());
            acceptVerificationCodeDto.setType(validDTO.getType());
            APIResult apiResult = this.acceptSms(acceptVerificationCodeDto);
            return apiResult;
        }else if (validDTO.getValidType().equalsIgnoreCase(PWD_VAILD)) {
            //校验密码
            EditUserPasswordDto editUserPasswordDto = new EditUserPasswordDto();
            // The password branch forces type "1", so validPwd only compares validValue with the
            // stored password of userId; the mobile phone it copies is not read there.
            editUserPasswordDto.setMobilePhone(validDTO.getMobilePhone());
            editUserPasswordDto.setOldPassword(validDTO.getValidValue());
            editUserPasswordDto.setType("1");
            editUserPasswordDto.setUserId(validDTO.getUserId());
            return this.validPwd(editUserPasswordDto);
        }  else {
            // Any other validType, including FACE_VAILD, fails here.
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "不支持的校验方式");
        }
    }
}
