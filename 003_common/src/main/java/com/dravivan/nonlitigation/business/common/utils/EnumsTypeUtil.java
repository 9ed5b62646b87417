package com.dravivan.nonlitigation.business.common.utils;

import com.dravivan.nonlitigation.business.common.commondto.TypeResponseDTO;
import com.dravivan.nonlitigation.business.common.enums.AgentTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseAssessmentEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseSourceEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CertificateType;
import com.dravivan.nonlitigation.business.common.enums.DisputeAreaEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeLevelEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.InputMechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.InvolveCrowdEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.NationTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.NationalityTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrSexEnum;
import com.dravivan.nonlitigation.business.common.enums.OrgTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonLossEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonnelTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PreventIntensificationEnum;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.TransferTypeEnum;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a dictionary enum into a list of options for the front end. Only the enums registered
 * below can be listed, so internal enums (error codes, redis keys and the like) are never exposed.
 */
public final class EnumsTypeUtil {

    private static final String ENUM_SUFFIX = "enum";

    /** Lower-case simple name, and the same without the "Enum" suffix, to the enum class. */
    private static final Map<String, Class<? extends Enum<?>>> TYPES;

    static {
        Map<String, Class<? extends Enum<?>>> types = new HashMap<>();
        register(types, AgentTypeEnum.class);
        register(types, CaseAssessmentEnum.class);
        register(types, CaseOriginEnum.class);
        register(types, CasePersonTypeEnum.class);
        register(types, CaseResultEnum.class);
        register(types, CaseShowStatusEnum.class);
        register(types, CaseSourceEnum.class);
        register(types, CaseStatusEnum.class);
        register(types, CaseTypeEnum.class);
        register(types, CertificateType.class);
        register(types, DisputeAreaEnum.class);
        register(types, DisputeLevelEnum.class);
        register(types, DisputeTypeEnum.class);
        register(types, InputMechanismTypeEnum.class);
        register(types, InvolveCrowdEnum.class);
        register(types, MechanismTypeEnum.class);
        register(types, NationTypeEnum.class);
        register(types, NationalityTypeEnum.class);
        register(types, OdrSexEnum.class);
        register(types, OrgTypeEnum.class);
        register(types, PersonLossEnum.class);
        register(types, PersonTypeEnum.class);
        register(types, PersonnelTypeEnum.class);
        register(types, PreventIntensificationEnum.class);
        register(types, RoleTypeEnum.class);
        register(types, TransferTypeEnum.class);
        TYPES = Collections.unmodifiableMap(types);
    }

    private EnumsTypeUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    private static void register(Map<String, Class<? extends Enum<?>>> types, Class<? extends Enum<?>> type) {
        String key = type.getSimpleName().toLowerCase(Locale.ROOT);
        types.put(key, type);
        if (key.endsWith(ENUM_SUFFIX) && key.length() > ENUM_SUFFIX.length()) {
            types.put(key.substring(0, key.length() - ENUM_SUFFIX.length()), type);
        }
    }

    /**
     * Lists the constants of the enum named by type, in declaration order. The name is matched
     * ignoring case, with or without the "Enum" suffix, so "CaseTypeEnum", "caseType" and
     * "casetypeenum" all give CaseTypeEnum. Labels are trimmed. Blank or unknown types give an
     * empty list, never null. The list is an ArrayList, so it can be sent as a Dubbo result.
     */
    public static List<TypeResponseDTO> getTypeList(String type) {
        List<TypeResponseDTO> list = new ArrayList<>();
        if (type == null || type.trim().isEmpty()) {
            return list;
        }
        Class<? extends Enum<?>> enumClass = TYPES.get(type.trim().toLowerCase(Locale.ROOT));
        if (enumClass == null) {
            return list;
        }
        Method valueGetter = findGetter(enumClass, "getValue", "getDesc");
        Method orderGetter = findGetter(enumClass, "getOrder");
        for (Enum<?> constant : enumClass.getEnumConstants()) {
            Object value = invoke(valueGetter, constant);
            Object order = invoke(orderGetter, constant);
            list.add(new TypeResponseDTO(constant.name(),
                    value == null ? constant.name() : value.toString().trim(),
                    order instanceof Integer ? (Integer) order : null));
        }
        return list;
    }

    /** The first public no-argument instance getter found among the names, or null. */
    private static Method findGetter(Class<?> type, String... names) {
        for (String name : names) {
            try {
                return type.getMethod(name);
            } catch (NoSuchMethodException e) {
                // try the next name
            }
        }
        return null;
    }

    private static Object invoke(Method getter, Object target) {
        if (getter == null) {
            return null;
        }
        try {
            return getter.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + getter.getName() + " of " + target, e);
        }
    }

}
