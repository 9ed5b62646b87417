/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.base;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * The generic tk.mybatis mapper the project's DAO interfaces extend (CRUD, Example and MySQL
 * batch inserts).
 * <p>
 * Deliberately carries no annotation (no @Mapper / @Repository) and must stay outside any
 * mapper-scan package: tk.mybatis requires that a marker interface like this is never registered
 * as a mapper itself.
 */
public interface MyMapper<T> extends Mapper<T>, MySqlMapper<T> {
}
