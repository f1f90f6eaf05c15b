/*
 * Client initializer whose hook does nothing, so no client-side setup runs.
 */
package as.sirhephaistos;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NfkFlowClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}
