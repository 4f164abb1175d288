package com.selnorix.date;

/**
 * DefaultDateModel provides implementation of a Date Model.
 */

public class DefaultDateModel extends AbstractDateModel
{
}
