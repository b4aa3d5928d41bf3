/*
 * Names a callback type that takes no arguments and returns Unit.
 */
package com.quatavel.awesomediary.component.loader

typealias LoaderCallback = () -> Unit
