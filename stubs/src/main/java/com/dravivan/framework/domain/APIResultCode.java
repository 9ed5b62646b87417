/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.domain;

/** A result code: a number and its description. */
public interface APIResultCode {

    int value();

    String desc();
}
