/*
 * Stand-in for the Cocos2d-x Lua bridge. The Lua side of the game is not here, so each call is
 * logged under the tag "Cocos2dxLuaJavaBridge" instead of reaching a Lua function.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
    }

    /**
     * Unlike the engine's bridge, this frees no Lua reference.
     */
    public static void releaseLuaFunction(int luaFunctionId) {
        Log.d(TAG, "releaseLuaFunction " + luaFunctionId);
    }
}
