// Stand-in for Logistics Pipes' service locator: the recipe providers.
package logisticspipes.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logisticspipes.interfaces.ICraftingRecipeProvider;

public class SimpleServiceLocator {
    public static final List<ICraftingRecipeProvider> craftingRecipeProviders = new CopyOnWriteArrayList<ICraftingRecipeProvider>();

    public static void addCraftingRecipeProvider(ICraftingRecipeProvider provider) {
        craftingRecipeProviders.add(provider);
    }
}
