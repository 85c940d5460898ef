/*
 * Abstract subclass of BaseModule that adds no members, giving cast modules a shared type.
 */
package reactnative.googlecast;

import modules.BaseModule;

public abstract class CastBaseModule
  extends BaseModule
{
}
