#!/usr/bin/env python3
# Stand-in for the app's API server: answers Api.java's calls from addons.json or the file given.
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

with open(sys.argv[1] if len(sys.argv) > 1 else sys.path[0] + "/addons.json") as f:
    ADDONS = json.load(f)


def page(number, query):
    found = [addon for addon in ADDONS if query.lower() in addon["title"].lower()]
    return {"current_page": number, "last_page": max(1, -(-len(found) // 10)),
            "data": found[(number - 1) * 10:number * 10]}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body=None):
        self.send_response(code)
        self.end_headers()
        if body:
            self.wfile.write(json.dumps(body).encode())

    def do_GET(self):
        url = urlsplit(self.path)
        args = parse_qs(url.query)
        if url.path == "/api/v1/addons":
            self.answer(200, page(int(args.get("page", [1])[0]), args.get("query", [""])[0]))
        elif url.path == "/api/v1/initial-request":
            self.answer(200, {"items": page(1, "")})
        else:
            self.answer(404)

    def do_POST(self):
        if self.path != "/api/v1/inform":
            return self.answer(404)
        form = parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode())
        print("inform:", form["message"][0], form.get("params[]", []), "X-UUID:", self.headers["X-UUID"], flush=True)
        self.answer(200)


HTTPServer(("127.0.0.1", 8090), Handler).serve_forever()
