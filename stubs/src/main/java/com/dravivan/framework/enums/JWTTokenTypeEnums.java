/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.enums;

/** Kinds of JWT the gateways issue. */
public enum JWTTokenTypeEnums {
    TOKEN, REFRESH_TOKEN
}
