package com.eldatia.cloudforpolice.common.annotation

/**
 * Marks the plain data classes that Gson fills from server replies or that the app builds itself.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class PoKo
