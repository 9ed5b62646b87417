package com.dravivan.nonlitigation.business.common.enums;

/**
 * 使用日志的模块与操作. A usage log row stores a module's operating text as its parent module name
 * and an operation's text as its module name; isCore goes to is_main (1 核心操作, 0 非核心).
 * Module constants carry isCore 0 because only the operation's flag is recorded.
 */
public enum LogUsageTypeEnum {

	// 案件登记
	CASE_REGISTER("案件登记", 0),
	CASE_REGISTER_SAVE("暂存案件", 1),
	CASE_REGISTER_COMMIT("提交案件", 1),
	CASE_REGISTER_REVOKE("撤销登记", 1),
	CASE_REGISTER_DELETE("删除案件", 1),

	// 案件分派
	CASE_DISPATCH("案件分派", 0),
	CASE_DISPATCH_DISPATCH("分派案件", 1),
	CASE_DISPATCH_EXCLUSIVELY("转办案件", 1),
	CASE_DISPATCH_RETURN("退回案件", 1),
	CASE_DISPATCH_NOT_HANDLE("不再办理", 1),

	// 案件办理
	CASE_HANDLE("案件办理", 0),

	// 系统管理-角色管理
	SYSTEM_ROLE("角色管理", 0),
	SYSTEM_ROLE_ADD("新增角色", 0),
	SYSTEM_ROLE_EDIT("编辑角色", 0),

	// 系统管理-账号管理
	SYSTEM_ACCOUNT("账号管理", 0),
	SYSTEM_ACCOUNT_ADD("新增账号", 0),
	SYSTEM_ACCOUNT_EDIT("编辑账号", 0),
	SYSTEM_ACCOUNT_ENABLE("启用账号", 0),
	SYSTEM_ACCOUNT_DEACTIVATE("停用账号", 0),
	SYSTEM_ACCOUNT_RESET("重置密码", 0),
	SYSTEM_ACCOUNT_DELETE("删除账号", 0),

	// 系统管理-组织机构
	SYSTEM_ORG("组织机构管理", 0),
	SYSTEM_ORG_ADD_MECHANISM("新增机构", 0),
	SYSTEM_ORG_EDIT_MECHANISM("编辑机构", 0),
	SYSTEM_ORG_ADD_FUNCTION("新增职能部门", 0),
	SYSTEM_ORG_EDIT_FUNCTION("编辑职能部门", 0),
	SYSTEM_ORG_DELETE_FUNCTION("删除职能部门", 0),

	// 服务机构管理
	MECHANISM_MANAGEMENT("服务机构管理", 0),
	MECHANISM_ADD("新增服务机构", 0),
	MECHANISM_EDIT("编辑服务机构", 0),
	MECHANISM_DELETE("删除服务机构", 0),

	// 人员管理
	PEOPLE_MANAGEMENT("人员管理", 0),
	PEOPLE_ADD("新增人员", 0),
	PEOPLE_EDIT("编辑人员", 0),

	// 仲裁统计
	STATISTICS_ARBITRATION("仲裁统计", 0),
	STATISTICS_ARBITRATION_ADD("新增仲裁统计", 0),
	STATISTICS_ARBITRATION_EDIT("编辑仲裁统计", 0);

	private String operating;

	private Integer isCore;

	LogUsageTypeEnum(String operating, Integer isCore) {
		this.operating = operating;
		this.isCore = isCore;
	}

	public String getOperating() {
		return operating;
	}

	public Integer getIsCore() {
		return isCore;
	}

}
