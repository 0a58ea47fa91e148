/*
 * Empty class that declares no fields, methods or constructors of its own.
 */
package com.valnorix.ijo.refoctbean;

public class TextBean {}
