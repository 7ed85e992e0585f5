package com.brinelin.lanmaomao;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /** Permission required for JPush SDK to receive data.
         */
        public static final String JPUSH_MESSAGE="com.brinelin.lanmaomao.permission.JPUSH_MESSAGE";
    }
}
