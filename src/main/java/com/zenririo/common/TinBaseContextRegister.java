/*
 * Holds a process-wide Context and Activity in separate static fields, so either can be set
 * without the other. Each setter must run before its getter; the getters throw
 * NullPointerException with a message instead of returning null.
 */
package com.zenririo.common;

import android.app.Activity;
import android.content.Context;

public class TinBaseContextRegister
{   
    private static Context s_context;
    private static Activity s_activity;
    
    public static void setContext(Context context) {  
        s_context = context;  
    }
    
    public static void setActivity(Activity activity) {  
    	s_activity = activity;  
    }
      
    public static Context getContext() {  
        if (s_context == null) {  
            throw new NullPointerException("TinBaseContextRegister context is null");  
        }  
        return s_context;  
    } 
    
    public static Activity getActivity() {  
        if (s_activity == null) {  
            throw new NullPointerException("TinBaseContextRegister activity is null");  
        }  
        return s_activity;  
    }

}
