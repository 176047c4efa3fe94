package eu.elronor.dragonsradiomod.compat;

import eu.elronor.dragonsradiomod.DragonsRadioMod;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;

/**
 * Optional FTB Chunks claim protection using reflection,
 * so the FTB Chunks API jar is not required on the compile classpath.
 *
 * Block edit permission is checked through the FTB Chunks API:
 * FTBChunksAPI.getManager().protect(player, MAIN_HAND, pos, EDIT_BLOCK, null)
 */
public final class ClaimsCompat {

    /**
     * Read once, on first use of this class.
     */
    private static final boolean FTB_CHUNKS_LOADED = ModList.get().isLoaded("ftbchunks");

    private static boolean reflectionFailed = false;

    // FTBChunksAPI.isManagerLoaded() : boolean
    private static Method isManagerLoadedMethod;
    // FTBChunksAPI.getManager() : ClaimedChunkManager
    private static Method getManagerMethod;
    // ClaimedChunkManager.protect(Entity, InteractionHand, BlockPos, Protection, @Nullable Entity) : boolean
    // The @Nullable Entity argument is passed as null.
    private static Method protectMethod;
    // Protection.EDIT_BLOCK
    private static Object editBlockProtection;

    private ClaimsCompat() {}

    /**
     * Returns true if the player is allowed to modify blocks at pos.
     * When FTB Chunks is absent, reflection fails, or the manager is not loaded, this returns true.
     */
    public static boolean canEdit(ServerPlayer player, BlockPos pos) {
        // Fails open: without FTB Chunks, or after any earlier failure, every edit is allowed.
        // Once reflectionFailed is set it stays set, so protection stays off for the rest of the
        // session.
        if (!FTB_CHUNKS_LOADED || reflectionFailed) {
            return true;
        }

        try {
            // Resolve the API lazily. The class is referenced by name only to keep the dependency soft.
            if (protectMethod == null) {
                initReflection();
            }
            // Checked on every call, before getManager is used.
            if (!(Boolean) isManagerLoadedMethod.invoke(null)) {
                return true; // Manager not loaded, allow.
            }
            Object manager = getManagerMethod.invoke(null);
            // The hand is always MAIN_HAND, whatever hand the player used. The trailing null fills
            // the @Nullable Entity parameter. A true result from protect means the edit is denied.
            boolean denied = (Boolean) protectMethod.invoke(manager, player, InteractionHand.MAIN_HAND, pos, editBlockProtection, null);
            return !denied;
        } catch (Throwable t) {
            // Any Throwable counts here, not only reflection errors, so an exception thrown inside
            // protect also switches protection off.
            reflectionFailed = true;
            DragonsRadioMod.LOGGER.error("FTB Chunks API lookup failed; radio claim protection is disabled", t);
            return true;
        }
    }

    private static void initReflection() throws ReflectiveOperationException {
        Class<?> apiClass = Class.forName("dev.ftb.mods.ftbchunks.data.FTBChunksAPI");
        Class<?> protectionClass = Class.forName("dev.ftb.mods.ftbchunks.data.Protection");
        Class<?> managerClass = Class.forName("dev.ftb.mods.ftbchunks.data.ClaimedChunkManager");

        // protectMethod is assigned last, so canEdit's null check on it passes only once every
        // handle is set.
        isManagerLoadedMethod = apiClass.getMethod("isManagerLoaded");
        getManagerMethod = apiClass.getMethod("getManager");
        editBlockProtection = protectionClass.getField("EDIT_BLOCK").get(null);
        // protect(Entity player, InteractionHand hand, BlockPos pos, Protection prot, @Nullable Entity entity)
        protectMethod = managerClass.getMethod("protect",
                Entity.class,
                InteractionHand.class,
                BlockPos.class,
                protectionClass,
                Entity.class);
    }
}
