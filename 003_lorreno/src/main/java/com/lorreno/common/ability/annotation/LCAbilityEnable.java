package com.lorreno.common.ability.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 能力开关
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LCAbilityEnable {
	/**
	 * 开启功能
	 */
	static final int ENABLE = 1;
	/**
	 * 关闭功能
	 */
	static final int DISENABLE = 0;
}
