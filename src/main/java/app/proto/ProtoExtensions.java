/*
 * Declares the protocol-buffer extension fields that attach extra data to several metadata message
 * types, and provides one method that adds them all to an extension registry. The static
 * initializer builds every descriptor once, when the class loads, so register can read the fields
 * with no further setup. Most extensions hold a repeated list of ActionMessage values at field 150
 * of their own containing type. NodeMessage takes four numbers, 150 to 153: three action lists and
 * one nested message. ContainerMessage gets a single int at 151.
 */
package app.proto;

import java.util.List;

import metadata.CommandMessage;
import metadata.ItemMessage;
import metadata.TimerMessage;
import metadata.ContainerMessage;
import metadata.NodeMessage;
import metadata.StateMessage;
import metadata.ViewMessage;
import metadata.UiMessage;

import protobuf.ExtensionRegistry;
import protobuf.MessageSupport;
import protobuf.FieldKind;

public final class ProtoExtensions {
    public static final MessageSupport.Extension<ContainerMessage, Integer> intExtension;
    public static final MessageSupport.Extension<metadata.BlockMessage, List<metadata.ActionMessage>> blockActions;
    public static final MessageSupport.Extension<CommandMessage, List<metadata.ActionMessage>> commandActions;
    public static final MessageSupport.Extension<TimerMessage, List<metadata.ActionMessage>> timerActions;
    public static final MessageSupport.Extension<NodeMessage, List<metadata.ActionMessage>> nodeActions;
    public static final MessageSupport.Extension<NodeMessage, List<metadata.ActionMessage>> nodeLongActions;
    public static final MessageSupport.Extension<NodeMessage, List<metadata.ActionMessage>> nodeEndActions;
    public static final MessageSupport.Extension<NodeMessage, metadata.ActionMessage.Details.NodeType> nodeTypeExtension;
    public static final MessageSupport.Extension<ItemMessage, List<metadata.ActionMessage>> itemActions;
    public static final MessageSupport.Extension<UiMessage, List<metadata.ActionMessage>> uiActions;
    public static final MessageSupport.Extension<StateMessage, List<metadata.ActionMessage>> stateActions;
    public static final MessageSupport.Extension<ViewMessage, List<metadata.ActionMessage>> viewActions;

    static {
        // Singular int32 at field 151 of ContainerMessage, with 0 as its default value and null in
        // the message-default slot, since the value is a scalar and not a nested message.
        MessageSupport.Extension<ContainerMessage, Integer> extension = MessageSupport.newSingularExtension(ContainerMessage.DEFAULT_INSTANCE, 0, null, 151, FieldKind.INT32, Integer.class);
        intExtension = extension;
        metadata.BlockMessage blockDefault = metadata.BlockMessage.DEFAULT_INSTANCE;
        metadata.ActionMessage actionDefault = metadata.ActionMessage.DEFAULT_INSTANCE;
        FieldKind messageKind = FieldKind.MESSAGE;
        // Repeated extensions take the element default instance, here ActionMessage, and MESSAGE
        // kind, so each list element is encoded as a nested message.
        blockActions = MessageSupport.newRepeatedExtension(blockDefault, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        commandActions = MessageSupport.newRepeatedExtension(CommandMessage.DEFAULT_INSTANCE, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        timerActions = MessageSupport.newRepeatedExtension(TimerMessage.DEFAULT_INSTANCE, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        NodeMessage nodeDefault = NodeMessage.DEFAULT_INSTANCE;
        nodeActions = MessageSupport.newRepeatedExtension(nodeDefault, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        // Field numbers must differ within one containing type, so NodeMessage's extra lists use
        // 152 and 153 while its type extension uses 151; other types can safely reuse 150.
        nodeLongActions = MessageSupport.newRepeatedExtension(nodeDefault, actionDefault, 152, messageKind, metadata.ActionMessage.class);
        nodeEndActions = MessageSupport.newRepeatedExtension(nodeDefault, actionDefault, 153, messageKind, metadata.ActionMessage.class);
        metadata.ActionMessage.Details.NodeType nodeTypeDefault = metadata.ActionMessage.Details.NodeType.DEFAULT_INSTANCE;
        // This singular message extension passes the NodeType default instance twice: once as the
        // value used when the field is absent and once as the message default that the MESSAGE
        // kind needs.
        nodeTypeExtension = MessageSupport.newSingularExtension(nodeDefault, nodeTypeDefault, nodeTypeDefault, 151, messageKind, metadata.ActionMessage.Details.NodeType.class);
        itemActions = MessageSupport.newRepeatedExtension(ItemMessage.DEFAULT_INSTANCE, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        uiActions = MessageSupport.newRepeatedExtension(UiMessage.DEFAULT_INSTANCE, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        stateActions = MessageSupport.newRepeatedExtension(StateMessage.DEFAULT_INSTANCE, actionDefault, 150, messageKind, metadata.ActionMessage.class);
        viewActions = MessageSupport.newRepeatedExtension(ViewMessage.DEFAULT_INSTANCE, actionDefault, 150, messageKind, metadata.ActionMessage.class);
    }

    /**
     * Adds all twelve descriptors to the given registry. This must be the registry used when
     * parsing, or these extension fields will not come back as the typed values declared above.
     */
    public static void register(ExtensionRegistry registry) {
        registry.add(intExtension);
        registry.add(blockActions);
        registry.add(commandActions);
        registry.add(timerActions);
        registry.add(nodeActions);
        registry.add(nodeLongActions);
        registry.add(nodeEndActions);
        registry.add(nodeTypeExtension);
        registry.add(itemActions);
        registry.add(uiActions);
        registry.add(stateActions);
        registry.add(viewActions);
    }
}
