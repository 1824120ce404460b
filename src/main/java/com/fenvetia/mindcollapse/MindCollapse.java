/*
 * Entry point of the mod: its constructor registers the common config, calls
 * NetworkHandler.register and SanityCapability.register (which itself does nothing), hands the mod
 * event bus to the entity and sound registries, and subscribes the instance to the Forge game bus.
 * That last step is what lets onRegisterCommands receive RegisterCommandsEvent and pass its
 * dispatcher to SanityCommand.
 */
package com.fenvetia.mindcollapse;

import com.fenvetia.mindcollapse.capability.SanityCapability;
import com.fenvetia.mindcollapse.entity.ModEntities;
import com.fenvetia.mindcollapse.network.NetworkHandler;
import com.fenvetia.mindcollapse.util.ModSounds;
import com.fenvetia.mindcollapse.util.SanityCommand;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(MindCollapse.MODID)
@SuppressWarnings("removal")
public class MindCollapse {
    public static final String MODID = "mindcollapse";
    public static final Logger LOGGER = LogManager.getLogger();

    public MindCollapse() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                com.fenvetia.mindcollapse.config.ModConfig.SPEC);

        // Register Network
        NetworkHandler.register();
        // Register Capabilities
        SanityCapability.register();
        ModEntities.register(modEventBus);
        ModSounds.register(modEventBus);
        // Without this registration the non-static @SubscribeEvent method below is never called,
        // since instance handlers are found only on registered objects.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SanityCommand.register(event.getDispatcher());
    }
}
