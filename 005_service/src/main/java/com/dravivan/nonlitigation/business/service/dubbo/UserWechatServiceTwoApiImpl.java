/*
 * Handles one-click WeChat login and registration, where users are keyed by phone number and then
 * by openId, and also reads and records each user's face-verification status. Phone numbers and
 * ID-card numbers are saved and looked up only in encrypted form. Lookups therefore compare
 * ciphertexts, which works only if encrypting the same trimmed text always gives the same stored
 * value. Every public entry point starts from findUser or a primary-key read; the login paths then
 * go on through findOrRegister, recordLogin and toResponse. The two static locks are shared by all
 * instances and serialize registration.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.UserWechatServiceTwoApi;
import com.dravivan.nonlitigation.business.common.enums.JudgeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.AESUtil;
import com.dravivan.nonlitigation.business.common.utils.CardUtil;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.UserSimplifyLoginRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.WeChatResponseDTO;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * 微信用户一键登录（手机号 + openId）及人脸核身状态
 * <p>
 * 手机号、身份证号与 UserWechatServiceApiImpl 一样加密入库，返回给网关时解密。
 */
@Service
public class UserWechatServiceTwoApiImpl implements UserWechatServiceTwoApi {

    private static final Logger log = LoggerFactory.getLogger(UserWechatServiceTwoApiImpl.class);

    /** 与 UserWechatServiceApiImpl 相同的加密密钥 */
    private static final String AES_KEY = "YOUR_AES_DATA_KEY";

    /** 人脸核身状态：未达到 */
    private static final String FACE_NOT_REACHED = "0";

    /** 人脸核身状态：达到 */
    private static final String FACE_REACHED = "1";

    /** 人脸核身状态：未验证 */
    private static final String FACE_NOT_VERIFIED = "2";

    /**
     * Makes the find-then-insert in findOrRegister one step within this JVM. Its block ends when
     * the method returns, which is before the surrounding transaction commits.
     */
    private static final Object LOCK = new Object();

    /** 注册锁：持有到当前事务结束，使并发的注册能看到已提交的用户 */
    private static final ReentrantLock REGISTER_LOCK = new ReentrantLock();

    /**
     * Every read and write in this class goes through this mapper.
     */
    @Resource
    private UserMapper userMapper;

    /**
     * 按手机号（其次 openId）找到用户，没有则注册，记录本次登录，返回登录用户信息。
     * 返回的 ip 是本次登录前记录的 IP，为空时由网关记录。
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public APIResult simplifyRegisteredLogin(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO) {
        // The phone is checked here because findOrRegister calls trim on it when it inserts a
        // user, and a null phone would fail there.
        if (StringUtils.isBlank(userSimplifyLoginRequestDTO.getMobilePhone())) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "手机号不能为空");
        }
        // Registration runs first so that recordLogin always has a stored row whose id it can
        // update.
        User user = findOrRegister(userSimplifyLoginRequestDTO);
        recordLogin(user, userSimplifyLoginRequestDTO);
        // The response is built after recordLogin, so it includes the openId, avatar and phone
        // just bound. The ip field still holds the value loaded before this login, because
        // recordLogin never sets it.
        return APIResult.success(toResponse(user));
    }

    /**
     * 用户已存在（按手机号或 openId）时成功，否则失败“用户未注册！”。
     */
    @Override
    public APIResult checkRegisteredStatus(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO) {
        // No phone is required here: if both phone and openId are blank, findUser returns null and
        // the call fails.
        User user = findUser(userSimplifyLoginRequestDTO);
        if (user == null) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "用户未注册！");
        }
        return APIResult.success();
    }

    /**
     * 只登录不注册：用户不存在时失败。
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public APIResult simplifyLogin(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO) {
        // No registration lock is taken, because this path never inserts.
        User user = findUser(userSimplifyLoginRequestDTO);
        if (user == null) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "用户未注册！");
        }
        recordLogin(user, userSimplifyLoginRequestDTO);
        return APIResult.success(toResponse(user));
    }

    /**
     * 只注册不记录登录：已存在则返回该用户。
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public APIResult simplifyRegistered(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO) {
        if (StringUtils.isBlank(userSimplifyLoginRequestDTO.getMobilePhone())) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "手机号不能为空");
        }
        // Unlike simplifyRegisteredLogin, this leaves lastLoginTime and the bound fields
        // unchanged.
        return APIResult.success(toResponse(findOrRegister(userSimplifyLoginRequestDTO)));
    }

    /**
     * 人脸核身通过后写入实名信息，返回该用户（手机号、身份证号为明文，不含密码）。
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public APIResult editFacialVerify(RegisterInfoDto registerInfo, Long userId) {
        // A null id fails at once, without a query.
        User user = userId == null ? null : userMapper.selectByPrimaryKey(userId);
        if (user == null) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "用户不存在");
        }
        // Only the fields set here are non-null, so the selective update writes just these columns
        // and leaves the others alone.
        User update = new User();
        update.setId(user.getId());
        update.setUserName(registerInfo.getUserName());
        // The ID number is trimmed before encryption so that checkFaceVerification, which also
        // trims, finds the same ciphertext.
        update.setIdCard(AESUtil.ecpEncrypt(registerInfo.getIdCard() == null ? null : registerInfo.getIdCard().trim(), AES_KEY));
        update.setCardType("ID_CARD");
        update.setIsRealName(JudgeEnum.YES.getKey());
        update.setIsFacialVerify(FACE_REACHED);
        update.setUpdateTime(new Date());
        userMapper.updateByPrimaryKeySelective(update);

        // The row is read again to return the full, stored record. plain then decrypts it and
        // removes the password.
        User result = userMapper.selectByPrimaryKey(user.getId());
        return APIResult.success(plain(result));
    }

    /**
     * 按身份证号查用户：没有该用户为 "2"（未验证），已核身且姓名一致为 "1"（达到），否则为 "0"（未达到）。
     */
    @Override
    public APIResult checkFaceVerification(RegisterInfoDto registerInfo) {
        if (StringUtils.isBlank(registerInfo.getIdCard())) {
            return APIResult.success(FACE_NOT_VERIFIED);
        }
        Example example = new Example(User.class);
        // Status "0" is the same active-row filter that findUser uses.
        example.createCriteria().andEqualTo("idCard", AESUtil.ecpEncrypt(registerInfo.getIdCard().trim(), AES_KEY))
                .andEqualTo("status", "0");
        List<User> users = userMapper.selectByExample(example);
        if (users.isEmpty()) {
            return APIResult.success(FACE_NOT_VERIFIED);
        }
        // Any one matching row is enough. For example, with two rows for one ID where only the
        // second is verified with name "Zhang", a request named "Zhang" or with a blank name gives
        // "1", and one named "Li" gives "0".
        for (User user : users) {
            if (FACE_REACHED.equals(user.getIsFacialVerify())
                    && (StringUtils.isBlank(registerInfo.getUserName()) || registerInfo.getUserName().equals(user.getUserName()))) {
                return APIResult.success(FACE_REACHED);
            }
        }
        return APIResult.success(FACE_NOT_REACHED);
    }

    /**
     * 按用户id返回与登录相同的用户信息（WeChatResponseDTO）。
     */
    @Override
    public APIResult selectUserData(Long userId) {
        User user = userId == null ? null : userMapper.selectByPrimaryKey(userId);
        if (user == null) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "用户不存在");
        }
        return APIResult.success(toResponse(user));
    }

    /**
     * 按 openId 返回用户的身份证号（明文，未实名时为空）。
     */
    @Override
    public APIResult getIdCard(String openId) {
        User user = findByOpenId(openId);
        if (user == null) {
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, "用户不存在");
        }
        return APIResult.success(decrypt(user.getIdCard()));
    }

    /**
     * 找到用户；不存在则以手机号注册为普通用户（未实名、未人脸核身）。
     */
    private User findOrRegister(UserSimplifyLoginRequestDTO dto) {
        // Taken before the synchronized block and held until the transaction ends. A second
        // registering thread therefore waits until the first one's insert has committed, and its
        // findUser then sees that row.
        holdRegisterLockUntilCompletion();
        synchronized (LOCK) {
            User user = findUser(dto);
            if (user != null) {
                return user;
            }
            // The login name keeps the plain trimmed phone. The mobilePhone column stores the
            // encrypted trimmed phone, which matches the trim-then-encrypt lookup in findUser.
            String phone = dto.getMobilePhone().trim();
            user = new User();
            user.setLoginName(phone);
            user.setMobilePhone(AESUtil.ecpEncrypt(phone, AES_KEY));
            user.setOpenId(dto.getOpenId());
            user.setHeadPortraitUrl(dto.getHeadPortraitUrl());
            user.setUserType(UserTypeEnum.COMMON.name());
            user.setIsRealName(JudgeEnum.NO.getKey());
            user.setIsFacialVerify(FACE_NOT_REACHED);
            // Status "0" is the filter used by every lookup, so later calls can find the new user.
            user.setStatus("0");
            user.setEnabled(JudgeEnum.YES.name());
            user.setCreateTime(new Date());
            userMapper.insertSelective(user);
            log.info("一键登录注册用户：{}", user.getId());
            return user;
        }
    }

    /** 在事务中获取注册锁，事务完成后释放 */
    static void holdRegisterLockUntilCompletion() {
        // Without active transaction synchronization, no lock is taken and only LOCK guards the
        // insert.
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            return;
        }
        // The lock is reentrant, and every call registers its own unlock. Repeated calls within
        // one transaction therefore lock and unlock the same number of times.
        REGISTER_LOCK.lock();
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCompletion(int status) {
                // afterCompletion runs on both commit and rollback, so the lock is released either
                // way.
                REGISTER_LOCK.unlock();
            }
        });
    }

    /**
     * 先按手机号，再按 openId 查找有效用户。
     */
    private User findUser(UserSimplifyLoginRequestDTO dto) {
        User user = null;
        // The phone is tried first. openId is used only when the phone is blank or matches no
        // active row.
        if (StringUtils.isNotBlank(dto.getMobilePhone())) {
            Example example = new Example(User.class);
            example.createCriteria().andEqualTo("mobilePhone", AESUtil.ecpEncrypt(dto.getMobilePhone().trim(), AES_KEY))
                    .andEqualTo("status", "0");
            // Ascending id order makes the oldest of any duplicate rows the one chosen, every
            // time.
            example.setOrderByClause("id asc");
            List<User> users = userMapper.selectByExample(example);
            user = users.isEmpty() ? null : users.get(0);
        }
        if (user == null) {
            user = findByOpenId(dto.getOpenId());
        }
        return user;
    }

    private User findByOpenId(String openId) {
        // A blank openId returns null, so it never matches rows whose openId is empty.
        if (StringUtils.isBlank(openId)) {
            return null;
        }
        Example example = new Example(User.class);
        example.createCriteria().andEqualTo("openId", openId).andEqualTo("status", "0");
        example.setOrderByClause("id asc");
        List<User> users = userMapper.selectByExample(example);
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * 记录登录时间，并把本次的 openId、头像、手机号绑定到该用户（为空的不改）。
     * user 同步为更新后的值（手机号仍为密文）。
     */
    private void recordLogin(User user, UserSimplifyLoginRequestDTO dto) {
        Date now = new Date();
        User update = new User();
        update.setId(user.getId());
        update.setLastLoginTime(now);
        update.setUpdateTime(now);
        // A blank value in the request leaves the stored field as it is.
        if (StringUtils.isNotBlank(dto.getOpenId())) {
            update.setOpenId(dto.getOpenId());
            user.setOpenId(dto.getOpenId());
        }
        if (StringUtils.isNotBlank(dto.getHeadPortraitUrl())) {
            update.setHeadPortraitUrl(dto.getHeadPortraitUrl());
            user.setHeadPortraitUrl(dto.getHeadPortraitUrl());
        }
        if (StringUtils.isNotBlank(dto.getMobilePhone())) {
            String encrypted = AESUtil.ecpEncrypt(dto.getMobilePhone().trim(), AES_KEY);
            // The ciphertexts are compared. A user found by phone always matches here, so only a
            // user found by openId can have its phone replaced.
            if (!encrypted.equals(user.getMobilePhone())) {
                // 按 openId 找到的用户换了手机号
                update.setMobilePhone(encrypted);
                user.setMobilePhone(encrypted);
            }
        }
        userMapper.updateByPrimaryKeySelective(update);
        // The caller's entity is updated in place so that toResponse shows the values just
        // written.
        user.setLastLoginTime(now);
    }

    private WeChatResponseDTO toResponse(User user) {
        WeChatResponseDTO dto = new WeChatResponseDTO();
        dto.setId(user.getId());
        dto.setUserName(user.getUserName());
        // Phone and ID card go out in plain text. decrypt passes values it cannot decrypt through
        // unchanged.
        dto.setMobilePhone(decrypt(user.getMobilePhone()));
        dto.setHeadPortraitUrl(user.getHeadPortraitUrl());
        String idCard = decrypt(user.getIdCard());
        dto.setIdCard(idCard);
        // Sex is set only when an ID number is present. Otherwise it stays unset.
        if (!StringUtils.isEmpty(idCard)) {
            //通过身份证号判定性别
            dto.setSex(CardUtil.judgmentSex(idCard));
        }
        dto.setIsFacialVerify(user.getIsFacialVerify());
        //判定纬度是否为空
        dto.setSign(StringUtils.isEmpty(user.getLatitude()) ? "0" : "1");
        dto.setIp(user.getIp());
        return dto;
    }

    /** 手机号、身份证号解密，密码不外传 */
    private User plain(User user) {
        // A null user is returned as it is.
        if (user != null) {
            user.setMobilePhone(decrypt(user.getMobilePhone()));
            user.setIdCard(decrypt(user.getIdCard()));
            // isSetPassword is derived before the password is cleared, so it still reflects the
            // stored password.
            user.setIsSetPassword(!StringUtils.isEmpty(user.getPassword()));
            user.setPassword(null);
        }
        return user;
    }

    /** 解密；不是本密钥加密的值（如历史明文）原样返回 */
    private String decrypt(String value) {
        // Only IllegalArgumentException falls back to the raw value. Any other exception from
        // decryption propagates to the caller.
        try {
            return AESUtil.ecpDecrypt(value, AES_KEY);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
