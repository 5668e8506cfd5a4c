package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-x bridge into the Lua VM. There is no Lua here: each call is printed
 * as Lua would get it and kept in calls, as "function(value)", for the example and the tests.
 */
public class Cocos2dxLuaJavaBridge {

	public static final List<String> calls = new ArrayList<String>();

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		String call = luaFunctionName + "(" + value + ")";
		System.out.println("Lua <- " + call);
		calls.add(call);
		return 0;
	}
}
