/*
 * An empty public class with no fields, methods or behavior of its own.
 */
package com.sytafen.go;

public class DataBindingTriggerClass
{
}
