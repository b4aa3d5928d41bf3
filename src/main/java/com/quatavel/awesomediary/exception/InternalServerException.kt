/*
 * Exception that carries an ErrorVO value for callers to inspect.
 */
package com.quatavel.awesomediary.exception

import com.quatavel.awesomediary.vo.ErrorVO

class InternalServerException(val error: ErrorVO): Exception()
