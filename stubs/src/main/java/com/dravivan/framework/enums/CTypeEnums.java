/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.enums;

/** Client types sent in the cType request header. */
public enum CTypeEnums {
    ANDROID, IOS, PC, WECHAT
}
