/*
 * Registers the Watcher mob type through a deferred register and supplies its attributes. register
 * must be handed the mod event bus so the deferred entry is created during registry setup. The
 * class also listens on the mod bus, so onAttributeCreate pairs the registered type with the
 * builder from WatcherEntity.createAttributes.
 */
package com.fenvetia.mindcollapse.entity;

import com.fenvetia.mindcollapse.MindCollapse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = 
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MindCollapse.MODID);

    /**
     * The supplier runs only when the registry fires, so WATCHER.get() only works after that. It
     * builds a monster-category type sized 0.6 by 1.95 with the id "watcher".
     */
    public static final RegistryObject<EntityType<WatcherEntity>> WATCHER = ENTITIES.register("watcher",
        () -> EntityType.Builder.m_20704_(WatcherEntity::new, MobCategory.MONSTER)
                .m_20699_(0.6f, 1.95f)
                .m_20712_("watcher"));

    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Attribute creation fires after entity registration, so the registry object is already
        // filled at this point.
        event.put(WATCHER.get(), WatcherEntity.createAttributes().build());
    }
}
