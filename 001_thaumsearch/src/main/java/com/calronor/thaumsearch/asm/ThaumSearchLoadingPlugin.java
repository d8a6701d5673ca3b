package com.calronor.thaumsearch.asm;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

/**
 * Coremod entry point named by the jar manifest's FMLCorePlugin attribute; it hands FML the
 * transformer that adds the search box to the research window.
 */
public class ThaumSearchLoadingPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getLibraryRequestClass() {
        return null;
    }

    @Override
    public String[] getASMTransformerClass() {
        // FML gets only this one transformer, and the tests read element 0 of this array as the
        // search transformer.
        return new String[] {GuiResearchWindowTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }
}
