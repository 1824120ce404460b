// Stand-in for Forge's CapabilityToken: its subclass names the capability's type.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
