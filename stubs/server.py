#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here: answers the calls that the app makes to
the addresses in global/Commont.java, from the data in data.json beside this file.

Run: python3 stubs/server.py [port]   (default 8080). The app reaches it with its addresses unchanged
through its JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>): the server then
receives the absolute URL and answers by its path and query. Users and messages live in memory."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
USERS = {}
MESSAGES = []

# list call -> (data key, outer key, inner key, field of the item shown under ContAdd's page title)
LISTS = {
    "/infojson/news_list.aspx": ("news", "newsList", "newsInfoList", "title"),
    "/infojson/supply_pro.aspx": ("merchants", "SupplyPro", "SupplyProList", "title"),
    "/infojson/pro_list.aspx": ("products", "ProList", "ProInfoList", "name"),
    "/infojson/zhanhui_pro.aspx": ("exhibitions", "SupplyPro", "SupplyProList", "title"),
}


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            body = self.rfile.read(length).decode("utf-8")
            query.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        base = "http://" + (url.netloc or self.headers.get("Host", "localhost"))
        path = url.path
        if path in LISTS:
            self.reply(self.page(path, query, base))
        elif path == "/infojson/info_list.aspx":
            record = {k: DATA["company"][k] for k in ("name", "email", "phone", "username")}
            self.reply(json.dumps({"xinxilist": {"xinxiinfolist": [record]}}, ensure_ascii=False))
        elif path == "/infojson/aboutus.aspx":
            c = DATA["company"]
            self.reply("<html><body><h1>%s</h1><p>%s</p><p>%s %s</p></body></html>"
                       % (c["name"], c["about"], c["email"], c["phone"]), "text/html")
        elif path == "/infojson/version_name.aspx":
            self.reply("%s,%s" % (DATA["version"], DATA["download"]))
        elif path == "/weddjson/reg.aspx":
            phone, password = query.get("mobiles", ""), query.get("password", "")
            ok = phone and password and phone not in USERS
            if ok:
                USERS[phone] = password
            self.reply("1" if ok else "0")
        elif path == "/user/login.aspx":
            phone = query.get("mobiles", "")
            self.reply("1" if phone in USERS and USERS[phone] == query.get("code") else "0")
        elif path == "/infojson/feedback.aspx":
            mobile, content = query.get("mobile", ""), query.get("content", "")
            if mobile and content:
                MESSAGES.append((mobile, content))
                print("message from %s: %s" % (mobile, content), flush=True)
            self.reply("1" if mobile and content else "0")
        elif path.startswith("/page/"):
            self.item_page(path)
        elif path.startswith("/pic/") and os.path.isfile(os.path.join(HERE, os.path.basename(path))):
            with open(os.path.join(HERE, os.path.basename(path)), "rb") as f:
                self.reply(f.read(), "image/png")
        else:
            self.send_error(404)

    do_POST = do_GET

    def items(self, path, query):
        key = LISTS[path][0]
        items = DATA[key]
        if key == "merchants" and query.get("sort"):
            items = [i for i in items if i["sort"] == query["sort"]]
        elif key == "products":
            items = [i for i in items if i["classid"] == query.get("id")]
        elif key == "exhibitions" and query.get("searchText"):
            items = [i for i in items if query["searchText"] in i["title"]]
        return key, items

    def page(self, path, query, base):
        key, items = self.items(path, query)
        start = int(query.get("topm") or 0)
        shown = []
        for item in items[start:start + 10]:
            item = {k: v for k, v in item.items() if k not in ("classid", "body")}
            for field in ("pic", "smallimg"):
                if item.get(field):
                    item[field] = base + "/pic/" + item[field]
            item["ContAdd"] = "%s/page/%s/%s.html" % (base, key, item["id"])
            shown.append(item)
        if not shown:
            return "0"
        _, outer, inner, _ = LISTS[path]
        return json.dumps({outer: {inner: shown}}, ensure_ascii=False)

    def item_page(self, path):
        parts = path.split("/")
        found = [(p, i) for p, (key, _, _, _) in LISTS.items() if len(parts) == 4 and key == parts[2]
                 for i in DATA[key] if i["id"] + ".html" == parts[3]]
        if not found:
            self.send_error(404)
            return
        list_path, item = found[0]
        title = item[LISTS[list_path][3]]
        self.reply("<html><body><h1>%s</h1><p>%s</p></body></html>" % (title, item.get("body", "")), "text/html")

    def reply(self, body, kind="text/plain"):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind + ("" if kind == "image/png" else "; charset=utf-8"))
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("backend stand-in on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
