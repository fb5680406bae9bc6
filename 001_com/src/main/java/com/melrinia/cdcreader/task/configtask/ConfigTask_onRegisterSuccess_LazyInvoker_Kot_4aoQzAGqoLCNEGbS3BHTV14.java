/*
 * Defers creation of the real invoker, and its bean lookup, until the first invoke, then forwards
 * each call to it.
 */
package com.melrinia.cdcreader.task.configtask;

import jakarta.enterprise.invoke.Invoker;

public class ConfigTask_onRegisterSuccess_LazyInvoker_Kot_4aoQzAGqoLCNEGbS3BHTV14
		implements Invoker {

	public Object invoke(Object target, Object[] arguments) {
		var invoker = ConfigTask_onRegisterSuccess_Invoker_Kot_4aoQzAGqoLCNEGbS3BHTV14.get();
		return invoker.invoke(target, arguments);
	}
}
