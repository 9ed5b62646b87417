/*
 * Lists identity document types, each with a Chinese label, an order and a code string. Its
 * helpers look up a label by name and expose every type as a list or as a name-to-label map.
 */
package com.dravivan.nonlitigation.business.common.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CertificateType {

    ID_CARD("身份证",1,"ID_CARD"),//身份证

    PASSPORT("护照",2,"PASSPORT"),//护照

    OFFICER("军官证",3,"OFFICER"),//军官证

    OTHER("其他",3,"OTHER");//其他

    private String value;

    private Integer order;

    private String code;

    CertificateType(String value, Integer order, String code) {
        this.value = value;
        this.order = order;
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public Integer getOrder() {
        return order;
    }

    public String getCode() {
        return code;
    }

    /**
     * Compares ignoring case, so "passport" finds PASSPORT; a null or unknown name returns null
     * rather than an empty string.
     */
    public static String getValueByName(String name){
        for (CertificateType e : CertificateType.values()) {
            if (e.name().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Copies values() into a new mutable list in declaration order.
     */
    public static List<CertificateType> getAllTypeList(){
        List<CertificateType> list = new ArrayList<>();
        CertificateType[] values = CertificateType.values();
        for (CertificateType value : values) {
            list.add(value);
        }
        return list;
    }


    /**
     * Maps each constant name to its label; the map is a HashMap, so iteration order isn't the
     * declaration order.
     */
    public static Map getAllTypeListMap(){
        CertificateType[] values = CertificateType.values();
        Map<String,String> map = new HashMap<>();
        for (CertificateType value : values) {
            map.put(value.name(),value.value);
        }
        return map;
    }

}
