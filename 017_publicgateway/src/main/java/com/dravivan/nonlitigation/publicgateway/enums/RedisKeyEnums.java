package com.dravivan.nonlitigation.publicgateway.enums;

/**
 * publicgateway 的 Redis key。toString() 返回 key 本身，调用方直接用它读写 Redis。
 */
public enum RedisKeyEnums {

    /** hash：公钥 -> 私钥 */
    RSA_PUBLIC_KEY_AND_PRIVATE_KEY("publicgateway:rsa:publicKeyAndPrivateKey"),

    /** set：可下发的公钥 */
    RSA_PUBLIC_KEY("publicgateway:rsa:publicKey");

    private final String key;

    RedisKeyEnums(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }

}
