/*
 * An empty class in the resource id package, declaring no members at all.
 */
package com.syrovan.client.res;

public final class AttrIds
{
}
