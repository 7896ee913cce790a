package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for Amazon SNS (which can't be had here), part of the backend stand-in: it answers the
 * query-protocol calls the AWS SDK makes for push (CreatePlatformEndpoint, SetEndpointAttributes,
 * CreateTopic, Subscribe, Unsubscribe) with SNS's XML, and keeps the endpoints, topics and
 * subscriptions. Subscribing to a topic that does not exist answers NotFound, as SNS does.
 */
final class Sns {

    private static final String NAMESPACE = "http://sns.amazonaws.com/doc/2010-03-31/";

    private final String account;
    private final Map<String, String> endpointsByToken = new HashMap<>();
    private final Map<String, Map<String, String>> endpointAttributes = new HashMap<>();
    private final Set<String> topics = new HashSet<>();
    private final Map<String, String> subscriptions = new HashMap<>();

    Sns(String account) {
        this.account = account;
    }

    /** Answers one SNS call made to the region's host; the form holds its Action and parameters. */
    String handle(String region, Map<String, List<String>> form) {
        String action = Backend.one(form, "Action");
        StringBuilder call = new StringBuilder("  sns: " + action);
        new TreeMap<>(form).forEach((key, values) -> call.append(key.matches("Action|Version") ? "" : " " + key + "=" + values.get(0)));
        System.out.println(call);
        switch (action) {
            case "CreatePlatformEndpoint": {
                String application = Backend.one(form, "PlatformApplicationArn");
                String token = Backend.one(form, "Token");
                if (!application.contains(":app/") || token.isEmpty()) {
                    throw fault(400, "InvalidParameter", "PlatformApplicationArn and Token are required");
                }
                // Attributes and CustomUserData sent with the call are ignored here, and the
                // platform application is never checked to exist, unlike SNS, which answers
                // NotFound for an unknown application.
                String endpoint = endpointsByToken.computeIfAbsent(application + " " + token,
                        k -> application.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID());
                endpointAttributes.computeIfAbsent(endpoint, k -> new HashMap<>(Map.of("Token", token, "Enabled", "true")));
                return answer(action, "<EndpointArn>" + endpoint + "</EndpointArn>");
            }
            case "SetEndpointAttributes": {
                Map<String, String> attributes = endpointAttributes.get(Backend.one(form, "EndpointArn"));
                if (attributes == null) {
                    throw fault(404, "NotFound", "Endpoint does not exist");
                }
                for (int i = 1; !Backend.one(form, "Attributes.entry." + i + ".key").isEmpty(); i++) {
                    attributes.put(Backend.one(form, "Attributes.entry." + i + ".key"), Backend.one(form, "Attributes.entry." + i + ".value"));
                }
                return answer(action, null);
            }
            case "CreateTopic": {
                String name = Backend.one(form, "Name");
                // Names with a dot are refused, so FIFO topic names ending in .fifo fail here,
                // unlike SNS, which accepts them.
                if (!name.matches("[A-Za-z0-9_-]{1,256}")) {
                    throw fault(400, "InvalidParameter", "Invalid parameter: Topic Name");
                }
                String topic = "arn:aws:sns:" + region + ":" + account + ":" + name;
                topics.add(topic);
                return answer(action, "<TopicArn>" + topic + "</TopicArn>");
            }
            case "Subscribe": {
                String topic = Backend.one(form, "TopicArn");
                if (!topics.contains(topic)) {
                    throw fault(404, "NotFound", "Topic does not exist");
                }
                // The Protocol parameter is ignored and only endpoints made by
                // CreatePlatformEndpoint are accepted, unlike SNS, which also subscribes email,
                // HTTP(S), SQS and other endpoints.
                if (!endpointAttributes.containsKey(Backend.one(form, "Endpoint"))) {
                    throw fault(400, "InvalidParameter", "Invalid parameter: Endpoint");
                }
                String subscription = topic + ":" + UUID.randomUUID();
                subscriptions.put(subscription, Backend.one(form, "Endpoint"));
                return answer(action, "<SubscriptionArn>" + subscription + "</SubscriptionArn>");
            }
            case "Unsubscribe":
                if (subscriptions.remove(Backend.one(form, "SubscriptionArn")) == null) {
                    throw fault(404, "NotFound", "Subscription does not exist");
                }
                return answer(action, null);
            default:
                throw fault(400, "InvalidAction", "The action " + action + " is not valid for this endpoint");
        }
    }

    /** @return the subscriptions kept: each subscription's ARN and the endpoint it delivers to */
    Map<String, String> subscriptions() {
        return new HashMap<>(subscriptions);
    }

    private static String answer(String action, String result) {
        return "<" + action + "Response xmlns=\"" + NAMESPACE + "\">"
                + (result == null ? "" : "<" + action + "Result>" + result + "</" + action + "Result>")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata>"
                + "</" + action + "Response>";
    }

    private static Backend.Fail fault(int status, String code, String message) {
        return new Backend.Fail(status, "text/xml", "<ErrorResponse xmlns=\"" + NAMESPACE + "\"><Error><Type>Sender</Type><Code>"
                + code + "</Code><Message>" + message + "</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>");
    }
}
