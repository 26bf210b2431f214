package com.melrolia.standin.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the query engine of the app's GraphQL API server (see ApiServer): parses an operation
 * document (fields, aliases, arguments, variables, fragments) and resolves its selections against
 * plain maps, whose values may be {@link Field}s that take the field's arguments.
 */
final class GraphQL {
    /** A field whose value depends on its arguments. */
    interface Field {
        Object get(Map<String, Object> args);
    }

    /** Reported to the client in the response's "errors". */
    static final class Error extends RuntimeException {
        Error(String message) {
            super(message);
        }
    }

    private static final class Selection {
        String alias, name, fragment;
        Map<String, Object> args = new LinkedHashMap<>();
        List<Selection> selections;
    }

    private static final class Variable {
        final String name;
        Variable(String name) {
            this.name = name;
        }
    }

    private final String doc;
    private int pos, tokenEnd;
    private final Map<String, List<Selection>> fragments = new HashMap<>();
    private final Map<String, List<Selection>> operations = new LinkedHashMap<>();
    private final Map<String, String> operationTypes = new HashMap<>();
    private Map<String, Object> variables;

    private GraphQL(String doc) {
        this.doc = doc;
        while (peek() != null) {
            String keyword = peek().equals("{") ? "query" : name();
            if (keyword.equals("fragment")) {
                String fragment = name();
                expectName("on");
                name();
                fragments.put(fragment, selectionSet());
                continue;
            }
            if (!keyword.equals("query") && !keyword.equals("mutation")) throw new Error("Unexpected \"" + keyword + "\"");
            String operation = Character.isLetter(peek().charAt(0)) || peek().startsWith("_") ? name() : "";
            if (peek().equals("(")) skipTo(")");
            operations.put(operation, selectionSet());
            operationTypes.put(operation, keyword);
        }
    }

    /** Runs the named operation (or the only one) of document: a query against query, a mutation against mutation. */
    static Map<String, Object> execute(String document, String operationName, Map<String, Object> variables,
            Map<String, Object> query, Map<String, Object> mutation) {
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            if (document == null) throw new Error("Must provide a query string");
            GraphQL graphQL = new GraphQL(document);
            String name = operationName != null ? operationName : graphQL.operations.keySet().stream().findFirst().orElse("");
            List<Selection> selections = graphQL.operations.get(name);
            if (selections == null) throw new Error("Unknown operation named \"" + name + "\"");
            graphQL.variables = variables != null ? variables : new HashMap<>();
            Map<String, Object> root = "mutation".equals(graphQL.operationTypes.get(name)) ? mutation : query;
            response.put("data", graphQL.resolve(root, selections));
        } catch (Error e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", e.getMessage());
            response.put("errors", List.of(error));
            response.put("data", null);
        }
        return response;
    }

    private Map<String, Object> resolve(Map<?, ?> parent, List<Selection> selections) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Selection s : selections) {
            if (s.fragment != null) {
                List<Selection> fragment = fragments.get(s.fragment);
                if (fragment == null) throw new Error("Unknown fragment \"" + s.fragment + "\"");
                out.putAll(resolve(parent, fragment));
                continue;
            }
            if (!parent.containsKey(s.name)) {
                throw new Error("Cannot query field \"" + s.name + "\" on type \"" + parent.get("__typename") + "\"");
            }
            Object value = parent.get(s.name);
            if (value instanceof Field) {
                Map<String, Object> args = new LinkedHashMap<>();
                s.args.forEach((k, v) -> args.put(k, value(v)));
                value = ((Field) value).get(args);
            }
            out.put(s.alias, complete(value, s.selections));
        }
        return out;
    }

    private Object complete(Object value, List<Selection> selections) {
        if (value == null || selections == null) return value;
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(complete(item, selections));
            return list;
        }
        return resolve((Map<?, ?>) value, selections);
    }

    /** An argument's value with its variables filled in. */
    private Object value(Object raw) {
        if (raw instanceof Variable) return variables.get(((Variable) raw).name);
        if (raw instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) raw) list.add(value(item));
            return list;
        }
        if (raw instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) raw).forEach((k, v) -> map.put((String) k, value(v)));
            return map;
        }
        return raw;
    }

    // ---- parsing ----

    private List<Selection> selectionSet() {
        expect("{");
        List<Selection> selections = new ArrayList<>();
        while (!peek().equals("}")) {
            Selection s = new Selection();
            if (peek().equals("...")) {
                next();
                if (peek().equals("on")) { // inline fragment: its fields belong to the same object
                    next();
                    name();
                    String inline = "#" + fragments.size();
                    fragments.put(inline, selectionSet());
                    s.fragment = inline;
                } else {
                    s.fragment = name();
                }
                selections.add(s);
                continue;
            }
            s.alias = s.name = name();
            if (peek().equals(":")) {
                next();
                s.name = name();
            }
            if (peek().equals("(")) {
                next();
                while (!peek().equals(")")) {
                    String arg = name();
                    expect(":");
                    s.args.put(arg, parseValue());
                }
                next();
            }
            if (peek().equals("{")) s.selections = selectionSet();
            selections.add(s);
        }
        next();
        return selections;
    }

    private Object parseValue() {
        String token = next();
        switch (token) {
            case "$":
                return new Variable(name());
            case "[": {
                List<Object> list = new ArrayList<>();
                while (!peek().equals("]")) list.add(parseValue());
                next();
                return list;
            }
            case "{": {
                Map<String, Object> map = new LinkedHashMap<>();
                while (!peek().equals("}")) {
                    String key = name();
                    expect(":");
                    map.put(key, parseValue());
                }
                next();
                return map;
            }
            case "true":
            case "false":
                return Boolean.valueOf(token);
            case "null":
                return null;
            default:
                if (token.startsWith("\"")) return token.substring(1, token.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
                if (Character.isDigit(token.charAt(0)) || token.startsWith("-")) {
                    return token.contains(".") ? (Object) Double.valueOf(token) : (Object) Integer.valueOf(token);
                }
                return token; // enum value
        }
    }

    private void skipTo(String end) {
        while (!next().equals(end)) {
            // variable definitions: the request's variables are taken as they are
        }
    }

    private String name() {
        String token = next();
        if (!Character.isLetter(token.charAt(0)) && token.charAt(0) != '_') throw new Error("Expected a name, found \"" + token + "\"");
        return token;
    }

    private void expectName(String expected) {
        if (!name().equals(expected)) throw new Error("Expected \"" + expected + "\"");
    }

    private void expect(String expected) {
        String token = next();
        if (!token.equals(expected)) throw new Error("Expected \"" + expected + "\", found \"" + token + "\"");
    }

    private String next() {
        String token = peek();
        if (token == null) throw new Error("Unexpected end of document");
        pos = tokenEnd;
        return token;
    }

    private String peek() {
        int i = pos;
        while (i < doc.length() && (Character.isWhitespace(doc.charAt(i)) || doc.charAt(i) == ',')) i++;
        if (i >= doc.length()) return null;
        char c = doc.charAt(i);
        int end = i + 1;
        if (doc.startsWith("...", i)) {
            end = i + 3;
        } else if (c == '"') {
            while (end < doc.length() && doc.charAt(end) != '"') end += doc.charAt(end) == '\\' ? 2 : 1;
            end++;
        } else if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
            boolean number = Character.isDigit(c) || c == '-';
            while (end < doc.length() && (Character.isLetterOrDigit(doc.charAt(end)) || doc.charAt(end) == '_'
                    || number && doc.charAt(end) == '.')) end++;
        }
        tokenEnd = end;
        return doc.substring(i, end);
    }
}
