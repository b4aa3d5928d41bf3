/*
 * Declares an empty class with no members or behavior.
 */
package com.quatavel.awesomediary.component.categorydialog

class DiaryCategoryView
