-- Schema and seed data of the business program's database `nonlitigation` (MariaDB 10.11).
--
-- Load it with:   mysql -uroot nonlitigation < schema.sql
-- It is re-runnable: every table is dropped and created again, so running it wipes the data.
--
-- One table per entity of 001_business that tk.mybatis maps (every @Table class, plus
-- Mechanism and ArbitrationStatistics, which have no @Table but are the entity types of
-- MechanismMapper and ArbitrationStatisticsMapper, so tk.mybatis maps them to the tables
-- `mechanism` and `arbitration_statistics`). Column names are the @Column names; @Transient
-- and static fields have no column. Tables of entities extending domain/base/BaseObject carry
-- its columns: id, status ('0' live, '1' deleted), remark, create_time, create_user_id,
-- update_time.

SET NAMES utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Tables
-- ---------------------------------------------------------------------------------------------

-- Areas: administrative divisions (province / city / area / street).
DROP TABLE IF EXISTS `areas`;
CREATE TABLE `areas` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `code`            VARCHAR(255),
  `name`            VARCHAR(255),
  `full_name`       VARCHAR(255),
  `level`           INT,
  `parent_code`     VARCHAR(255),
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ArbitrationStatistics (no @Table; default table name of the class).
DROP TABLE IF EXISTS `arbitration_statistics`;
CREATE TABLE `arbitration_statistics` (
  `id`                              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `prov_code`                       VARCHAR(255),
  `city_code`                       VARCHAR(255),
  `prov_name`                       VARCHAR(255),
  `city_name`                       VARCHAR(255),
  `arbitration_name`                VARCHAR(255),
  `register_time`                   VARCHAR(255),
  `actual_year`                     VARCHAR(255),
  `actual_month`                    VARCHAR(255),
  `accept_case_civil`               BIGINT,
  `accept_case_civil_month`         BIGINT,
  `accept_case_commercial`          BIGINT,
  `accept_case_commercial_month`    BIGINT,
  `target_amount_civil`             BIGINT,
  `target_amount_civil_month`       BIGINT,
  `target_amount_commercial`        BIGINT,
  `target_amount_commercial_month`  BIGINT,
  `status`                          VARCHAR(8) DEFAULT '0',
  `remark`                          TEXT,
  `create_time`                     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`                  BIGINT,
  `update_time`                     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Dictionary: text templates looked up by code (DictionaryMapper.getDictionaryByCode), so the
-- code is unique.
DROP TABLE IF EXISTS `dictionary`;
CREATE TABLE `dictionary` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `code`            VARCHAR(255) NOT NULL,
  `parent_code`     VARCHAR(255),
  `value`           TEXT,
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME,
  UNIQUE KEY `uk_dictionary_code` (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- FileInfo
DROP TABLE IF EXISTS `file_info`;
CREATE TABLE `file_info` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_id`         BIGINT,
  `file_name`       VARCHAR(255),
  `file_path`       VARCHAR(500),
  `file_suffix`     VARCHAR(255),
  `file_sign`       VARCHAR(255),
  `file_type`       VARCHAR(255),
  `odr_file_id`     VARCHAR(255),
  `upload_time`     DATETIME,
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- InterfaceDescLog (Integer id)
DROP TABLE IF EXISTS `interface_desc_log`;
CREATE TABLE `interface_desc_log` (
  `id`              INT AUTO_INCREMENT PRIMARY KEY,
  `interface_path`  VARCHAR(500),
  `interface_name`  VARCHAR(255),
  `interface_desc`  TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LawCase (registTime is @Transient)
DROP TABLE IF EXISTS `law_case`;
CREATE TABLE `law_case` (
  `id`                          BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_no`                     VARCHAR(255),
  `case_type_code`              VARCHAR(255),
  `case_type_desc`              VARCHAR(255),
  `dispute_type_code`           VARCHAR(255),
  `dispute_type_desc`           VARCHAR(255),
  `creator_id`                  BIGINT,
  `creator_name`                VARCHAR(255),
  `assignment_mechanism_id`     BIGINT,
  `mediation_mechanism_id`      VARCHAR(255),
  `mediation_mechanism_name`    VARCHAR(255),
  `mediation_person_id`         VARCHAR(255),
  `input_mechanism_id`          VARCHAR(255),
  `input_mechanism_type`        VARCHAR(255),
  `input_mechanism_name`        VARCHAR(255),
  `diversion_mechanism_id`      VARCHAR(255),
  `case_status`                 VARCHAR(255),
  `circulation_status`          VARCHAR(255),
  `mediate_result`              VARCHAR(255),
  `prov_code`                   VARCHAR(255),
  `city_code`                   VARCHAR(255),
  `area_code`                   VARCHAR(255),
  `street_code`                 VARCHAR(255),
  `prov_name`                   VARCHAR(255),
  `city_name`                   VARCHAR(255),
  `area_name`                   VARCHAR(255),
  `street_name`                 VARCHAR(255),
  `address`                     VARCHAR(500),
  `origin_code`                 VARCHAR(255),
  `origin_desc`                 VARCHAR(255),
  `cite_case_id`                VARCHAR(255),
  `acceptance_time`             DATETIME,
  `dispute_content`             TEXT,
  `appeal`                      TEXT,
  `operation_type`              VARCHAR(255),
  `is_turn_to_court`            VARCHAR(255),
  `little_mediator_area_code`   VARCHAR(255),
  `original_case_id`            BIGINT,
  `pre_case_id`                 BIGINT,
  `re_register_status`          INT,
  `case_origin`                 VARCHAR(255),
  `status`                      VARCHAR(8) DEFAULT '0',
  `remark`                      TEXT,
  `create_time`                 DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`              BIGINT,
  `update_time`                 DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LawCaseAgentPersonnel
DROP TABLE IF EXISTS `law_case_agent_personnel`;
CREATE TABLE `law_case_agent_personnel` (
  `id`                      BIGINT AUTO_INCREMENT PRIMARY KEY,
  `law_case_id`             BIGINT,
  `law_case_personnel_id`   BIGINT,
  `user_id`                 BIGINT,
  `applicant_user_id`       BIGINT,
  `agent_name`              VARCHAR(255),
  `agent_type_code`         VARCHAR(255),
  `sex`                     VARCHAR(255),
  `id_card`                 VARCHAR(255),
  `phone`                   VARCHAR(255),
  `proxy_name`              VARCHAR(255),
  `proxy_url`               VARCHAR(500),
  `odr_file_id`             VARCHAR(255),
  `diversion_agent_id`      VARCHAR(255),
  `status`                  VARCHAR(8) DEFAULT '0',
  `remark`                  TEXT,
  `create_time`             DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`          BIGINT,
  `update_time`             DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LawCaseEvaluate
DROP TABLE IF EXISTS `law_case_evaluate`;
CREATE TABLE `law_case_evaluate` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_id`         BIGINT,
  `grade`           INT,
  `comment`         TEXT,
  `create_user`     VARCHAR(255),
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LawCasePersonnel
DROP TABLE IF EXISTS `law_case_personnel`;
CREATE TABLE `law_case_personnel` (
  `id`                  BIGINT AUTO_INCREMENT PRIMARY KEY,
  `law_case_id`         BIGINT,
  `user_id`             BIGINT,
  `case_user_type`      VARCHAR(255),
  `user_type_code`      VARCHAR(255),
  `user_name`           VARCHAR(255),
  `sex`                 VARCHAR(255),
  `nation`              VARCHAR(255),
  `nationality`         VARCHAR(255),
  `id_card`             VARCHAR(255),
  `phone`               VARCHAR(255),
  `credit_code`         VARCHAR(255),
  `orgnization_name`    VARCHAR(255),
  `corporation`         VARCHAR(255),
  `send_address`        VARCHAR(500),
  `other_info`          TEXT,
  `diversion_user_id`   VARCHAR(255),
  `province_code`       VARCHAR(255),
  `province_name`       VARCHAR(255),
  `city_code`           VARCHAR(255),
  `city_name`           VARCHAR(255),
  `area_code`           VARCHAR(255),
  `area_name`           VARCHAR(255),
  `street_code`         VARCHAR(255),
  `street_name`         VARCHAR(255),
  `address`             VARCHAR(500),
  `status`              VARCHAR(8) DEFAULT '0',
  `remark`              TEXT,
  `create_time`         DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`      BIGINT,
  `update_time`         DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LawCaseRecord: calls to outside systems with their request and response bodies.
DROP TABLE IF EXISTS `law_case_record`;
CREATE TABLE `law_case_record` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_id`         BIGINT,
  `record_type`     VARCHAR(255),
  `record_desc`     TEXT,
  `request_url`     VARCHAR(500),
  `request_body`    LONGTEXT,
  `response_body`   LONGTEXT,
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LawProgress: case progress lines (progress_content is built from a dictionary template).
DROP TABLE IF EXISTS `law_progress`;
CREATE TABLE `law_progress` (
  `id`                BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_id`           BIGINT,
  `subject_type`      VARCHAR(255),
  `progress_status`   VARCHAR(255),
  `progress_content`  TEXT,
  `operator_id`       BIGINT,
  `operator_name`     VARCHAR(255),
  `recevied_id`       BIGINT,
  `recevied_name`     VARCHAR(255),
  `create_user`       VARCHAR(255),
  `status`            VARCHAR(8) DEFAULT '0',
  `remark`            TEXT,
  `create_time`       DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`    BIGINT,
  `update_time`       DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LittleMediator (String id; bathAdd's insertList leaves the @Id column out, so the row gets its id here)
DROP TABLE IF EXISTS `little_mediator`;
CREATE TABLE `little_mediator` (
  `id`          VARCHAR(64) NOT NULL DEFAULT (UUID()) PRIMARY KEY,
  `deptcode`    VARCHAR(255),
  `deptname`    VARCHAR(255),
  `parentcode`  VARCHAR(255),
  `adminid`     VARCHAR(255),
  `realname`    VARCHAR(255),
  `lxdh`        VARCHAR(255),
  `lxdz`        VARCHAR(500),
  `phone`       VARCHAR(255),
  `area_code`   VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LittleServiceInfo
DROP TABLE IF EXISTS `little_service_info`;
CREATE TABLE `little_service_info` (
  `id`                  BIGINT AUTO_INCREMENT PRIMARY KEY,
  `service_code`        VARCHAR(255),
  `service_name`        VARCHAR(255),
  `area_code`           VARCHAR(255),
  `department_url`      VARCHAR(500),
  `mediation_case_url`  VARCHAR(500),
  `status`              VARCHAR(8) DEFAULT '0',
  `remark`              TEXT,
  `create_time`         DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`      BIGINT,
  `update_time`         DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LogExternelDataDTO (requestdto, @Table log_externel_data)
DROP TABLE IF EXISTS `log_externel_data`;
CREATE TABLE `log_externel_data` (
  `id`           BIGINT AUTO_INCREMENT PRIMARY KEY,
  `prov_code`    VARCHAR(255),
  `prov_name`    VARCHAR(255),
  `city_code`    VARCHAR(255),
  `city_name`    VARCHAR(255),
  `area_code`    VARCHAR(255),
  `area_name`    VARCHAR(255),
  `source`       VARCHAR(255),
  `num`          INT,
  `create_date`  DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LogLogin
DROP TABLE IF EXISTS `log_login`;
CREATE TABLE `log_login` (
  `id`               BIGINT AUTO_INCREMENT PRIMARY KEY,
  `user_id`          BIGINT,
  `user_name`        VARCHAR(255),
  `last_login_time`  DATETIME,
  `prov_code`        VARCHAR(255),
  `prov_name`        VARCHAR(255),
  `city_code`        VARCHAR(255),
  `city_name`        VARCHAR(255),
  `area_code`        VARCHAR(255),
  `area_name`        VARCHAR(255),
  `street_code`      VARCHAR(255),
  `street_name`      VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LogOrg
DROP TABLE IF EXISTS `log_org`;
CREATE TABLE `log_org` (
  `id`         BIGINT AUTO_INCREMENT PRIMARY KEY,
  `prov_code`  VARCHAR(255),
  `prov_name`  VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LogUsage (BigInteger id, Integer user_id)
DROP TABLE IF EXISTS `log_usage`;
CREATE TABLE `log_usage` (
  `id`                  BIGINT UNSIGNED AUTO_INCREMENT PRIMARY KEY,
  `user_id`             INT,
  `username`            VARCHAR(255),
  `parent_module_name`  VARCHAR(255),
  `module_name`         VARCHAR(255),
  `is_main`             INT,
  `access_time`         DATETIME,
  `prov_code`           VARCHAR(255),
  `prov_name`           VARCHAR(255),
  `city_code`           VARCHAR(255),
  `city_name`           VARCHAR(255),
  `area_code`           VARCHAR(255),
  `area_name`           VARCHAR(255),
  `street_code`         VARCHAR(255),
  `street_name`         VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LogUser
DROP TABLE IF EXISTS `log_user`;
CREATE TABLE `log_user` (
  `id`               BIGINT AUTO_INCREMENT PRIMARY KEY,
  `user_id`          BIGINT,
  `user_name`        VARCHAR(255),
  `last_login_time`  DATETIME,
  `prov_code`        VARCHAR(255),
  `prov_name`        VARCHAR(255),
  `city_code`        VARCHAR(255),
  `city_name`        VARCHAR(255),
  `area_code`        VARCHAR(255),
  `area_name`        VARCHAR(255),
  `street_code`      VARCHAR(255),
  `street_name`      VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LoginLog (the entity declares only its Long id)
DROP TABLE IF EXISTS `login_log`;
CREATE TABLE `login_log` (
  `id`  BIGINT AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LoginModuleLog. The entity has no @Id field; `id` is a surrogate key only the database
-- fills (the entity never reads or writes it).
DROP TABLE IF EXISTS `login_module_log`;
CREATE TABLE `login_module_log` (
  `id`           BIGINT AUTO_INCREMENT PRIMARY KEY,
  `user_id`      INT,
  `user_name`    VARCHAR(255),
  `module_name`  VARCHAR(255),
  `access_time`  DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LoginSourceLog. No @Id field either; `id` is a database-only surrogate key.
DROP TABLE IF EXISTS `login_source_log`;
CREATE TABLE `login_source_log` (
  `id`          BIGINT AUTO_INCREMENT PRIMARY KEY,
  `user_id`     BIGINT,
  `user_name`   VARCHAR(255),
  `login_type`  VARCHAR(255),
  `login_time`  DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Mechanism (no @Table; default table name of the class): judicial-administration bodies
-- (mechanism_type ORGANIZATIONAL) and their departments (DEPARTMENT).
DROP TABLE IF EXISTS `mechanism`;
CREATE TABLE `mechanism` (
  `id`                      BIGINT AUTO_INCREMENT PRIMARY KEY,
  `parent_id`               BIGINT,
  `mechanism_level`         INT,
  `parent_ids`              VARCHAR(1000),
  `enabled`                 VARCHAR(255),
  `phone`                   VARCHAR(255),
  `mechanism_desc`          TEXT,
  `region_code`             VARCHAR(255),
  `region_level`            VARCHAR(255),
  `mechanism_type`          VARCHAR(255),
  `mechanism_code`          VARCHAR(255),
  `mechanism_name`          VARCHAR(255),
  `prov_code`               VARCHAR(255),
  `city_code`               VARCHAR(255),
  `area_code`               VARCHAR(255),
  `street_code`             VARCHAR(255),
  `prov_name`               VARCHAR(255),
  `city_name`               VARCHAR(255),
  `area_name`               VARCHAR(255),
  `street_name`             VARCHAR(255),
  `address`                 VARCHAR(500),
  `current_mechanism_id`    BIGINT,
  `is_child`                VARCHAR(255),
  `status`                  VARCHAR(8) DEFAULT '0',
  `remark`                  TEXT,
  `create_time`             DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`          BIGINT,
  `update_time`             DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MenuInfo
DROP TABLE IF EXISTS `menu_info`;
CREATE TABLE `menu_info` (
  `id`                BIGINT AUTO_INCREMENT PRIMARY KEY,
  `parent_id`         BIGINT,
  `menu_name`         VARCHAR(255),
  `menu_url`          VARCHAR(500),
  `menu_name_author`  VARCHAR(255),
  `menu_level`        INT,
  `menu_order_no`     INT,
  `menu_type`         VARCHAR(255),
  `index_order`       INT,
  `is_main`           INT,
  `status`            VARCHAR(8) DEFAULT '0',
  `remark`            TEXT,
  `create_time`       DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`    BIGINT,
  `update_time`       DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MsgInfo: SMS messages waiting to be sent / sent.
DROP TABLE IF EXISTS `msg_info`;
CREATE TABLE `msg_info` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_id`         BIGINT,
  `phone`           VARCHAR(255),
  `content`         TEXT,
  `sign`            VARCHAR(255),
  `err_msg`         TEXT,
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- OpenHistory: calls received by the open API with their request and response data.
DROP TABLE IF EXISTS `open_history`;
CREATE TABLE `open_history` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `requestor`       VARCHAR(255),
  `request_url`     VARCHAR(500),
  `request_data`    LONGTEXT,
  `response_data`   LONGTEXT,
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- OperateLog (the entity declares only its Integer id)
DROP TABLE IF EXISTS `operate_log`;
CREATE TABLE `operate_log` (
  `id`  INT AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Organization: service organizations (mechanism type SERVICE_ORG). address holds the JSON of the
-- organization's location; service_type / areas_expertise are comma-separated enum names.
DROP TABLE IF EXISTS `organization`;
CREATE TABLE `organization` (
  `id`                BIGINT AUTO_INCREMENT PRIMARY KEY,
  `org_name`          VARCHAR(255),
  `org_code`          VARCHAR(255),
  `org_type`          VARCHAR(255),
  `region_code`       VARCHAR(255),
  `region_level`      VARCHAR(255),
  `prov_code`         VARCHAR(255),
  `prov_name`         VARCHAR(255),
  `city_code`         VARCHAR(255),
  `city_name`         VARCHAR(255),
  `area_code`         VARCHAR(255),
  `area_name`         VARCHAR(255),
  `street_code`       VARCHAR(255),
  `street_name`       VARCHAR(255),
  `address`           TEXT,
  `service_type`      VARCHAR(1000),
  `areas_expertise`   VARCHAR(1000),
  `telephone`         VARCHAR(255),
  `contractor`        VARCHAR(255),
  `contractor_phone`  VARCHAR(255),
  `status`            VARCHAR(8) DEFAULT '0',
  `remark`            TEXT,
  `create_time`       DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`    BIGINT,
  `update_time`       DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PeopleMediation
DROP TABLE IF EXISTS `people_mediation`;
CREATE TABLE `people_mediation` (
  `id`                BIGINT AUTO_INCREMENT PRIMARY KEY,
  `case_id`           BIGINT,
  `case_valuation`    VARCHAR(255),
  `personnel_losses`  VARCHAR(255),
  `number_involved`   INT,
  `dispute_level`     VARCHAR(255),
  `agreement_amount`  VARCHAR(255),
  `involving_crowd`   VARCHAR(255),
  `death_toll`        INT,
  `sharpen_type`      VARCHAR(255),
  `dispute_area`      VARCHAR(255),
  `case_source`       VARCHAR(255),
  `case_source_code`  VARCHAR(255),
  `status`            VARCHAR(8) DEFAULT '0',
  `remark`            TEXT,
  `create_time`       DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`    BIGINT,
  `update_time`       DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Role
DROP TABLE IF EXISTS `role`;
CREATE TABLE `role` (
  `id`                BIGINT AUTO_INCREMENT PRIMARY KEY,
  `role_name`         VARCHAR(255),
  `role_type`         VARCHAR(255),
  `admin_flag`        INT DEFAULT 0,
  `default_flag`      INT DEFAULT 0,
  `create_user_name`  VARCHAR(255),
  `status`            VARCHAR(8) DEFAULT '0',
  `remark`            TEXT,
  `create_time`       DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`    BIGINT,
  `update_time`       DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RoleMenuRelation
DROP TABLE IF EXISTS `role_menu_relation`;
CREATE TABLE `role_menu_relation` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `role_id`         BIGINT,
  `menu_id`         BIGINT,
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- User (isSetPassword is @Transient). password = lower-case hex MD5 (Md5Encoder.encode);
-- mobile_phone and id_card are stored AES-encrypted (AESUtil.ecpEncrypt).
-- longitude, prov_name, city_name, area_name, area_code: the user's location as the public gateway
-- resolves it from the IP address or coordinates (UserMapper's area statements, UserIpAdressDTO);
-- the entity does not map them.
DROP TABLE IF EXISTS `user`;
CREATE TABLE `user` (
  `id`                 BIGINT AUTO_INCREMENT PRIMARY KEY,
  `login_name`         VARCHAR(255),
  `password`           VARCHAR(255),
  `user_name`          VARCHAR(255),
  `mobile_phone`       VARCHAR(255),
  `id_card`            VARCHAR(255),
  `card_type`          VARCHAR(255),
  `user_type`          VARCHAR(255),
  `personnel_type`     VARCHAR(255),
  `enabled`            VARCHAR(255),
  `head_portrait_url`  VARCHAR(500),
  `is_real_name`       VARCHAR(255),
  `is_facial_verify`   VARCHAR(255),
  `open_id`            VARCHAR(255),
  `last_login_time`    DATETIME,
  `ip`                 VARCHAR(255),
  `latitude`           VARCHAR(255),
  `longitude`          VARCHAR(255),
  `prov_name`          VARCHAR(255),
  `city_name`          VARCHAR(255),
  `area_name`          VARCHAR(255),
  `area_code`          VARCHAR(255),
  `status`             VARCHAR(8) DEFAULT '0',
  `remark`             TEXT,
  `create_time`        DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`     BIGINT,
  `update_time`        DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- UserRoleRelation: org_id is a mechanism id (org_type ORGANIZATIONAL / DEPARTMENT) or an
-- organization id (org_type SERVICE_ORG); dept_ids is a comma-separated list of mechanism ids.
DROP TABLE IF EXISTS `user_role_relation`;
CREATE TABLE `user_role_relation` (
  `id`              BIGINT AUTO_INCREMENT PRIMARY KEY,
  `user_id`         BIGINT,
  `role_id`         BIGINT,
  `org_id`          BIGINT,
  `org_type`        VARCHAR(255),
  `dept_ids`        VARCHAR(1000),
  `status`          VARCHAR(8) DEFAULT '0',
  `remark`          TEXT,
  `create_time`     DATETIME DEFAULT CURRENT_TIMESTAMP,
  `create_user_id`  BIGINT,
  `update_time`     DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Seed rows
-- ---------------------------------------------------------------------------------------------

-- Roles, one per RoleTypeEnum constant (role_type = the constant name).
--  1       超级管理员: JUDICIAL_ADMINISTRATION, admin_flag 1. CaseSearchServiceImpl treats a user
--          holding a role named exactly '超级管理员' as the super administrator (no data-range
--          limit); RoleServiceApiImpl.getRoleList shows all roles to holders of an admin_flag 1
--          role. CaseSearchServiceImpl.buildSerachParam also fails when no live
--          JUDICIAL_ADMINISTRATION role exists.
--  2       服务机构角色: SERVICE_INSTITUTIONS, the role for staff of service organizations.
--  1000054 仲裁短信接收: the role whose users ArbitrationSMS (message type 11) reads with
--          UserMapper.getUserByRoleId("1000054"); give it to the users who should get that SMS.
INSERT INTO `role` (`id`, `role_name`, `role_type`, `admin_flag`, `default_flag`, `create_user_name`, `status`) VALUES
  (1,       '超级管理员',   'JUDICIAL_ADMINISTRATION', 1, 1, 'system', '0'),
  (2,       '服务机构角色', 'SERVICE_INSTITUTIONS',    0, 1, 'system', '0'),
  (1000054, '仲裁短信接收', 'JUDICIAL_ADMINISTRATION', 0, 0, 'system', '0');

-- Menus, one per MenuTypeEnum constant. The case lists and statistics load the menu by the
-- menuId the client sends (MenuInfoMapper.getMenuById) and pick their data range by its
-- menu_type: CaseServiceApiImpl, CaseStatusStatisticsServiceApiImpl,
-- AssociatedCaseServiceImpl. index_order picks the menu opened first after login
-- (UserServiceApiImpl.getUserMenu: the lowest index_order below 100).
INSERT INTO `menu_info` (`id`, `parent_id`, `menu_name`, `menu_url`, `menu_name_author`, `menu_level`, `menu_order_no`, `menu_type`, `index_order`, `is_main`, `status`) VALUES
  (3, 0, '案件登记', '/case/register', NULL, 1, 1, 'CASE_REGISTER', 1, 1, '0'),
  (4, 0, '案件分派', '/case/assign',   NULL, 1, 2, 'CASE_ASSIGN',   2, 1, '0'),
  (1, 0, '案件办理', '/case/deal',     NULL, 1, 3, 'CASE_DEAL',     3, 1, '0'),
  (2, 0, '案件查询', '/case/select',   NULL, 1, 4, 'CASE_SELECT',   4, 1, '0');

-- The administrator role gets every menu.
INSERT INTO `role_menu_relation` (`role_id`, `menu_id`, `status`) VALUES
  (1, 1, '0'),
  (1, 2, '0'),
  (1, 3, '0'),
  (1, 4, '0');

-- The root judicial-administration body the administrator belongs to. A JUDICIAL_ADMINISTRATION
-- user-role row must point at a mechanism row: UserServiceApiImpl.getUserRoleRelationDTO and
-- MechanismServiceApiImpl.getOrgAreaIds / getOrgDownIds load it by org_id and read its region
-- fields (region_level must not be null). Region codes are placeholders: set region_code /
-- prov_code / prov_name to the province of the installation.
INSERT INTO `mechanism` (`id`, `parent_id`, `mechanism_level`, `parent_ids`, `enabled`, `region_code`, `region_level`, `mechanism_type`, `mechanism_name`, `prov_code`, `prov_name`, `is_child`, `status`) VALUES
  (1, 0, 1, '1', 'YES', '000000', '1', 'ORGANIZATIONAL', '司法行政机构', '000000', NULL, 'NO', '0');

-- Administrator, so that a new install can log in:
--   login name: admin      password: Admin@123
-- UserServiceApiImpl.userLogin looks the user up by user_type + login_name, compares
-- Md5Encoder.encode(password) (lower-case hex MD5) with `password`, and requires enabled = 'YES'.
-- Staff accounts have user_type 'PERSONNEL' (UserTypeEnum; addUserInfo sets the same).
-- 0e7517141fb53f21ee439b355b5a1d0a = MD5('Admin@123'). Change the password after the first login.
INSERT INTO `user` (`id`, `login_name`, `password`, `user_name`, `user_type`, `personnel_type`, `enabled`, `status`) VALUES
  (1, 'admin', '0e7517141fb53f21ee439b355b5a1d0a', '系统管理员', 'PERSONNEL', 'STAFF_OF_THE_JUDICIAL_ADMINISTRATION', 'YES', '0');

-- The administrator holds the administrator role in the root mechanism.
INSERT INTO `user_role_relation` (`user_id`, `role_id`, `org_id`, `org_type`, `dept_ids`, `status`) VALUES
  (1, 1, 1, 'ORGANIZATIONAL', NULL, '0');

-- SMS templates. MsgServiceApiImpl.saveMsgInfo(id, type) picks the strategy by type and the
-- strategy reads the dictionary entry whose code is the type number; the placeholders are
-- replaced literally (AsyncServiceImpl.replaceContext).
--   11 ArbitrationSMS           sent unchanged to the users of role 1000054.
--   12 ApplicantAcceptSMS       #userName# #caseType# #dept#  (to each applicant; online applications)
--   13 ApplicantReturnSMS       #userName# #caseType# #dept#  (to each applicant)
--   14 ServiceAgencyAssignedSMS #caseType# #dept# #address#    (to the organization's contractor phone;
--                               #address# is the sms.address setting)
-- #caseType# is the dispute type description followed directly by the case type description.
INSERT INTO `dictionary` (`code`, `parent_code`, `value`, `remark`, `status`) VALUES
  ('11', 'SMS_TEMPLATE', '您好，平台有新的仲裁相关事项需要您处理，请及时登录非诉讼纠纷化解平台查看。', '短信模板：仲裁通知（ArbitrationSMS）', '0'),
  ('12', 'SMS_TEMPLATE', '#userName#您好，您申请的#caseType#纠纷已由#dept#受理，工作人员将与您联系，请保持电话畅通。', '短信模板：申请人案件受理（ApplicantAcceptSMS）', '0'),
  ('13', 'SMS_TEMPLATE', '#userName#您好，您申请的#caseType#纠纷已被#dept#退回，详情请登录平台查看。', '短信模板：申请人案件退回（ApplicantReturnSMS）', '0'),
  ('14', 'SMS_TEMPLATE', '#dept#：您有一件新的#caseType#纠纷案件已指派至贵机构，请及时登录#address#办理。', '短信模板：服务机构案件指派（ServiceAgencyAssignedSMS）', '0');

-- Case-progress templates. CaseProgressServiceApiImpl.insertProgress(modelCode, replace, ...)
-- reads the dictionary entry whose code is the ProgressModelEnum constant name (it fails when the
-- entry is missing) and replaces the placeholders its callers put: #org#, #post#, #topost#,
-- #desc#. A placeholder a caller does not fill stays in the text as it is, so each template
-- uses only the placeholders every caller of that code fills (#desc# only where a reason is
-- always given; QUICK_APPLY_CHANGE leaves out #post#, which its caller fills with a blank or
-- null case type description).
INSERT INTO `dictionary` (`code`, `parent_code`, `value`, `remark`, `status`) VALUES
  ('ORG_REGIST_TO_POST',                'PROGRESS_TEMPLATE', '#org#登记案件并提交至#post#',           '进度模板：机构登记提交至分派岗', '0'),
  ('POST_REGIST_TO_ORG',                'PROGRESS_TEMPLATE', '#post#登记案件并指派至#org#',           '进度模板：分派岗登记指派到机构', '0'),
  ('ORG_ACCEPTED',                      'PROGRESS_TEMPLATE', '#org#已直接受理案件',                   '进度模板：服务机构直接受理', '0'),
  ('POST_TO_ORG',                       'PROGRESS_TEMPLATE', '#post#将案件指派至#org#',               '进度模板：分派岗指派到机构', '0'),
  ('POST_RETURN_TO_ORG',                'PROGRESS_TEMPLATE', '#post#将案件退回至#org#，退回理由：#desc#', '进度模板：分派岗退回到登记机构', '0'),
  ('POST_RETURN_TO_COURT',              'PROGRESS_TEMPLATE', '#post#将案件退回至#org#，退回理由：#desc#', '进度模板：分派岗退回到法院', '0'),
  ('POST_RETURN_TO_APPLY',              'PROGRESS_TEMPLATE', '#post#将案件退回至申请人#org#，退回理由：#desc#', '进度模板：分派岗退回到申请人', '0'),
  ('POST_TRANSFER_TO_POST',             'PROGRESS_TEMPLATE', '#post#将案件转办至#topost#，转办理由：#desc#', '进度模板：分派岗转办到其他分派岗', '0'),
  ('ORG_RETURN_REGIST',                 'PROGRESS_TEMPLATE', '#org#撤销登记，撤销理由：#desc#',        '进度模板：机构撤销登记', '0'),
  ('SMLL_ASSISTANT_ACCEPTANCES',        'PROGRESS_TEMPLATE', '#org#已受理案件',                       '进度模板：小助手受理', '0'),
  ('SMLL_ASSISTANT_NOT_ACCEPTANCES',    'PROGRESS_TEMPLATE', '#org#不予受理，理由：#desc#',            '进度模板：小助手不受理', '0'),
  ('SMLL_ASSISTANT_ACCEPTANCES_SUCCESS','PROGRESS_TEMPLATE', '#org#调解成功',                         '进度模板：小助手办理成功', '0'),
  ('SMLL_ASSISTANT_ACCEPTANCES_FAIL',   'PROGRESS_TEMPLATE', '#org#调解失败',                         '进度模板：小助手办理失败', '0'),
  ('SMLL_ASSISTANT_PARTY_RETURN',       'PROGRESS_TEMPLATE', '当事人撤回申请，#org#终止办理',          '进度模板：小助手办理当事人撤回', '0'),
  ('ORG_ACCEPTANCES',                   'PROGRESS_TEMPLATE', '#org#已受理案件',                       '进度模板：机构受理', '0'),
  ('ORG_NOT_ACCEPTANCES',               'PROGRESS_TEMPLATE', '#org#不予受理，理由：#desc#',            '进度模板：机构不受理', '0'),
  ('ORG_ACCEPTANCES_SUCCESS',           'PROGRESS_TEMPLATE', '#org#调解成功',                         '进度模板：机构办理成功', '0'),
  ('ORG_ACCEPTANCES_FAIL',              'PROGRESS_TEMPLATE', '#org#调解失败',                         '进度模板：机构办理失败', '0'),
  ('ORG_PARTY_RETURN',                  'PROGRESS_TEMPLATE', '当事人撤回申请，#org#终止办理',          '进度模板：机构当事人撤回', '0'),
  ('COURT_TO_POST',                     'PROGRESS_TEMPLATE', '#org#将案件引调至#post#',               '进度模板：法院引调到分派岗', '0'),
  ('QUICK_APPLY_CHANGE',                'PROGRESS_TEMPLATE', '#org#修改快速申请案件并指派至#desc#', '进度模板：快速申请修改', '0'),
  ('ODR_NOT_ACCEPTANCES',               'PROGRESS_TEMPLATE', '#org#不予受理，理由：#desc#',            '进度模板：ODR不受理', '0');

-- Administrative divisions (GB/T 2260 codes). AreasMapper and AreaServiceApiImpl read code, name,
-- full_name, level (1 province, 2 city, 3 district) and parent_code (a province's is 'root');
-- the area lists and trees, the arbitration list (one entry per city, named after it) and the
-- data ranges of mechanisms and organisations come from these rows. Jiangsu with its thirteen
-- prefecture-level cities, and the districts the stand-in server's data files (departments,
-- IP ranges, coordinate boxes, data screens) name. Add the districts an installation needs.
INSERT INTO `areas` (`code`, `name`, `full_name`, `level`, `parent_code`, `status`) VALUES
  ('320000', '江苏省',   '江苏省',                 1, 'root',   '0'),
  ('320100', '南京市',   '江苏省南京市',           2, '320000', '0'),
  ('320200', '无锡市',   '江苏省无锡市',           2, '320000', '0'),
  ('320300', '徐州市',   '江苏省徐州市',           2, '320000', '0'),
  ('320400', '常州市',   '江苏省常州市',           2, '320000', '0'),
  ('320500', '苏州市',   '江苏省苏州市',           2, '320000', '0'),
  ('320600', '南通市',   '江苏省南通市',           2, '320000', '0'),
  ('320700', '连云港市', '江苏省连云港市',         2, '320000', '0'),
  ('320800', '淮安市',   '江苏省淮安市',           2, '320000', '0'),
  ('320900', '盐城市',   '江苏省盐城市',           2, '320000', '0'),
  ('321000', '扬州市',   '江苏省扬州市',           2, '320000', '0'),
  ('321100', '镇江市',   '江苏省镇江市',           2, '320000', '0'),
  ('321200', '泰州市',   '江苏省泰州市',           2, '320000', '0'),
  ('321300', '宿迁市',   '江苏省宿迁市',           2, '320000', '0'),
  ('320102', '玄武区',   '江苏省南京市玄武区',     3, '320100', '0'),
  ('320106', '鼓楼区',   '江苏省南京市鼓楼区',     3, '320100', '0'),
  ('320706', '海州区',   '江苏省连云港市海州区',   3, '320700', '0'),
  ('320707', '赣榆区',   '江苏省连云港市赣榆区',   3, '320700', '0'),
  ('321302', '宿城区',   '江苏省宿迁市宿城区',     3, '321300', '0'),
  ('321311', '宿豫区',   '江苏省宿迁市宿豫区',     3, '321300', '0');

-- People's-mediation assistant services, one per area the assistant serves. open's hourly
-- ScheduledTasks.getDeptInfo (also /open/common/getDeptInfo) reads the rows of status '0' and
-- stores each service's departments as the little_mediator rows of its area_code; the gateways'
-- CaseServiceImpl.assign sends a people's-mediation case to the one row of the case's area
-- (LittleServiceInfoServiceApiImpl.selectByAreaCode: at most one live row per area). The
-- addresses are the stand-in server's (stubs/server/README.md, /pm); point them at the real
-- services in an installation.
INSERT INTO `little_service_info` (`service_code`, `service_name`, `area_code`, `department_url`, `mediation_case_url`, `status`) VALUES
  ('320000', '江苏省人民调解小助手',   '320000', 'http://127.0.0.1:8900/pm/320000/departments', 'http://127.0.0.1:8900/pm/320000/cases', '0'),
  ('320100', '南京市人民调解小助手',   '320100', 'http://127.0.0.1:8900/pm/320100/departments', 'http://127.0.0.1:8900/pm/320100/cases', '0'),
  ('320700', '连云港市人民调解小助手', '320700', 'http://127.0.0.1:8900/pm/320700/departments', 'http://127.0.0.1:8900/pm/320700/cases', '0'),
  ('321300', '宿迁市人民调解小助手',   '321300', 'http://127.0.0.1:8900/pm/321300/departments', 'http://127.0.0.1:8900/pm/321300/cases', '0');
