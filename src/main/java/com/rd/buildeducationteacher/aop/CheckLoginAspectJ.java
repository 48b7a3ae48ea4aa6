/*
 * Guards methods annotated with CheckLogin: the around advice runs in place of such a method, asks
 * the MyDroid singleton whether a user is logged in, and either proceeds into the method or
 * returns null without running it. One instance is built in the static initializer; aspectOf hands
 * it out and hasAspect tells whether building it succeeded.
 */
package com.rd.buildeducationteacher.aop;

import android.util.Log;

import com.rd.buildeducationteacher.MyDroid;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class CheckLoginAspectJ {

    private static final String TAG="CheckLogin";

    @Pointcut("execution(@com.rd.buildeducationteacher.aop.CheckLogin  * *(..))")//方法切入点
    public void executionCheckLogin(){

    }

    @Around("executionCheckLogin()")
    public Object checkLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.i(TAG, "checkLogin: ");
        MethodSignature methodSignature=(MethodSignature)joinPoint.getSignature();
        CheckLogin checkLogin= methodSignature.getMethod().getAnnotation(CheckLogin.class);
        // If the annotation cannot be read from the reflected method, the call is let through
        // unchecked.
        if(checkLogin!=null){
            if(MyDroid.getsInstance().isLogined()){
               Log.i(TAG, "checkLogin: 登录成功 ");
               return joinPoint.proceed();
            }
            Log.i(TAG, "checkLogin: 请登录");
            // Logged out: the method body is skipped and its caller gets null.
            return null;
        }
        return joinPoint.proceed();
    }

    public static CheckLoginAspectJ aspectOf(){
        if(ajc$perSingletonInstance==null){
            throw new NoAspectBoundException("com.rd.buildeducationteacher.aop.CheckLoginAspectJ",ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }


    public static boolean hasAspect(){
        return ajc$perSingletonInstance!=null;
    }

    private static Throwable ajc$initFailureCause;
    public static CheckLoginAspectJ ajc$perSingletonInstance=null;
    static {
        try{
            ajc$postClinit();
        }catch(Throwable e){
            // Keeping the failure lets the class finish loading; aspectOf later throws with it as
            // the cause.
            ajc$initFailureCause=e;
        }
    }

    private static void ajc$postClinit(){
        ajc$perSingletonInstance=new CheckLoginAspectJ();
    }

}
