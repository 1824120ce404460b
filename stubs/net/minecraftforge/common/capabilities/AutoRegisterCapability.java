// Stand-in for Forge's AutoRegisterCapability.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface AutoRegisterCapability {
}
